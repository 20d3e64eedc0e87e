/*
 * Groups three value types for a like action and three string constants naming where a like came
 * from. LikeStat pairs a count with a timestamp, LikeResult pairs a success flag with a message,
 * and LikeRequest names a target, whether it is liked, and optionally a source type and extra
 * text.
 */
package com.gardavan.hifun.event;

public class LikeSource {
    public static class LikeStat {
        private int count;
        private long timestamp;

        /**
         * Count and timestamp are fixed after construction, since LikeStat has no setters.
         */
        public LikeStat(int count, final long timestamp) {
            this.count = count;
            this.timestamp = timestamp;
        }

        public int getCount() {
            return count;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public static class LikeResult {
        private boolean success;
        private String message;

        /**
         * The parameter order is message first and success second, the reverse of the field order,
         * so callers must pass the string first.
         */
        public LikeResult(String message, boolean success) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class LikeRequest {
        private String targetId;
        private boolean liked;
        private String sourceType;
        private String extra;

        /**
         * The short form leaves sourceType and extra null; use the four-argument form to set them.
         */
        public LikeRequest(final String targetId, boolean like) {
            this.targetId = targetId;
            this.liked = like;
        }

        public LikeRequest(final String targetId, boolean like, String sourceType, String extra) {
            this.targetId = targetId;
            this.liked = like;
            this.sourceType = sourceType;
            this.extra = extra;
        }

        public boolean isLiked() {
            return liked;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getExtra() {
            return extra;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /**
     * Plain string values with no link in this class to LikeRequest, which stores sourceType as
     * any string.
     */
    public static final String LIKE_FROM_GOD = "like_from_god";
    public static final String LIKE_FROM_REPLY = "like_from_reply";
    public static final String LIKE_FROM_COMMENT_DETAIL = "like_from_comment_detail";
}
