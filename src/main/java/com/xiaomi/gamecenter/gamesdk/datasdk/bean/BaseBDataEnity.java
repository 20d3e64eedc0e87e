/*
 * Holds the identifiers shared by every tracked data record: a session id, a start id, the event
 * name and the current page. Subclasses add event-specific data on top of these. Every field is a
 * plain property with no checks, so each may be null until it is set.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class BaseBDataEnity extends BaseEntity {
    private static final String TAG = "BaseEntity";
    //  全局唯一的一次会话Id
    private String sessionId;
    //  全局唯一的一次启动Id
    private String trackId;
    // data里每个event有唯一的名字
    private String event;
    // data里 表示当前页面信息
    private PageBean page;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
