/*
 * Carries a reply in one of two shapes, each tagged with a source id: either a comment id, reply
 * text and flag, or a ReplyData object. Which fields are filled depends on the constructor used.
 */
package com.gardavan.hifun.event;

import com.gardavan.hifun.model.ReplyData;

public class ReplyEvent {
    private ReplyData reply;
    private String sourceId;
    private String commentId;
    private String replyText;
    private boolean flagged;
    /**
     * Leaves reply null until setReply is called.
     */
    public ReplyEvent(String sourceId, String commentId, String replyText, boolean flagged) {
        this.sourceId = sourceId;
        this.commentId = commentId;
        this.replyText = replyText;
        this.flagged = flagged;
    }

    /**
     * Leaves commentId and replyText null and flagged false, so a reader tells the two shapes
     * apart by which getters return null.
     */
    public ReplyEvent(String sourceId, ReplyData data) {
        this.reply = data;
        this.sourceId = sourceId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplyText() {
        return replyText;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public ReplyData getReply() {
        return reply;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setReply(ReplyData reply) {
        this.reply = reply;
    }
}
