/*
 * Lazily created singleton that sends view events to the data SDK, and creating it refreshes the
 * SDK trace id once. Callers may set a page reference, which is attached to every later event.
 * Both report methods build an EVENT_VIEW bean from the source page chain, position chain and
 * current page, taking the last source page as the referrer. They differ only in carrying item
 * positions or play details.
 */
package com.gardavan.hifun.report;

import com.gardavan.hifun.util.AppUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HIFunBBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PlayBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PosBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.concurrent.CopyOnWriteArrayList;

public class ViewEventReporter {

    /**
     * Shared by both report methods until it is replaced; it stays null until setPageRef is
     * called.
     */
    private String pageRef;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static ViewEventReporter instance;

    private ViewEventReporter() {
        initTrace();
    }

    public static ViewEventReporter getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock keeps two racing threads from each creating one.
        if (instance == null) {
            synchronized (ViewEventReporter.class) {
                if (instance == null) {
                    instance = new ViewEventReporter();
                }
            }
        }
        return instance;
    }

    private void initTrace() {
        DataSDK.updataTraceId();
    }

    public void setPageRef(String pageRef) {
        this.pageRef = pageRef;
    }

    public String getPageRef() {
        return pageRef;
    }

    public void reportView(CopyOnWriteArrayList<PageBean> fromPage, CopyOnWriteArrayList<PosBean> posChain, PageBean pageBean, CopyOnWriteArrayList<PosBean> items) {
        HIFunBBean hiFunBBean = new HIFunBBean();
        hiFunBBean.setEvent("EVENT_VIEW");
        hiFunBBean.setFromPage(fromPage);
        hiFunBBean.setItems(items);
        hiFunBBean.setPosChain(posChain);
        // When isListEmpty reports the source list empty, no referrer is set; otherwise the last
        // entry is used, so [home, tag] gives tag.
        if (!AppUtils.isListEmpty(fromPage)) {
            hiFunBBean.setRef(fromPage.get(fromPage.size() - 1));
        }
        hiFunBBean.setPage(pageBean);
        // Reads pageRef at call time, so it must be set before reporting to be included in the
        // event.
        hiFunBBean.setPageRef(pageRef);
        DataSDK.eventTrigger(hiFunBBean);
    }

    public void reportPlayView(CopyOnWriteArrayList<PageBean> fromPage, CopyOnWriteArrayList<PosBean> posChain, PageBean pageBean, PlayBean playBean) {
        HIFunBBean hiFunBBean = new HIFunBBean();
        hiFunBBean.setEvent("EVENT_VIEW");
        hiFunBBean.setFromPage(fromPage);
        hiFunBBean.setPlayBean(playBean);
        hiFunBBean.setPosChain(posChain);
        // Same referrer rule as reportView: the last source page, or none when the list is empty.
        if (!AppUtils.isListEmpty(fromPage)) {
            hiFunBBean.setRef(fromPage.get(fromPage.size() - 1));
        }
        hiFunBBean.setPage(pageBean);
        hiFunBBean.setPageRef(pageRef);
        DataSDK.eventTrigger(hiFunBBean);
    }


}
