/*
 * Builds one complete tracking record by adding to the shared ids the event's own parameters, the
 * position chain and page-source chain (both newest first), an items list, the referring page and
 * optional play statistics. The list fields are CopyOnWriteArrayList, so a thread iterating one
 * sees a fixed snapshot while another thread adds to it. Setters keep the passed references, so
 * the caller and this record share the same list and bean objects.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.concurrent.CopyOnWriteArrayList;

public class HIFunBBean extends BaseBDataEnity {
    // data里 每个事件自己私有的参数
    private EventBean eventParam;
    // data里 pos从最近到最老的位置信息的快照（包含rid, pos, traceID, cid)
    private CopyOnWriteArrayList<PosBean> posChain;
    // data里 表示的从最近到最老的页面来源信息
    private CopyOnWriteArrayList<PageBean> fromPage;
    private CopyOnWriteArrayList<PosBean> items;
    //data里的 来源页面的信息
    private PageBean ref;
    //data里的 来源页面的信息
    private String pageRef;
    /**
     * Play counters for this event; PlayBean extends PosBean, so it also carries a position.
     */
    private PlayBean playBean;

    public HIFunBBean() {
    }

    public EventBean getEventParam() {
        return eventParam;
    }

    public void setEventParam(EventBean eventParam) {
        this.eventParam = eventParam;
    }

    public CopyOnWriteArrayList<PosBean> getPosChain() {
        return posChain;
    }

    public void setPosChain(CopyOnWriteArrayList<PosBean> posChain) {
        this.posChain = posChain;
    }

    public CopyOnWriteArrayList<PageBean> getFromPage() {
        return fromPage;
    }

    public void setFromPage(CopyOnWriteArrayList<PageBean> fromPage) {
        this.fromPage = fromPage;
    }

    public CopyOnWriteArrayList getItems() {
        return items;
    }

    public void setItems(CopyOnWriteArrayList items) {
        this.items = items;
    }

    public PageBean getRef() {
        return ref;
    }

    public void setRef(PageBean ref) {
        this.ref = ref;
    }

    public String getPageRef() {
        return pageRef;
    }

    public void setPageRef(String pageRef) {
        this.pageRef = pageRef;
    }

    public PlayBean getPlayBean() {
        return playBean;
    }

    public void setPlayBean(PlayBean playBean) {
        this.playBean = playBean;
    }
}
