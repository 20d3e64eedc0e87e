package com.gardavan.hifun.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gardavan.hifun.model.base.BaseData;
import com.gardavan.hifun.report.ViewEventReporter;
import com.gardavan.hifun.report2.ReportDataManager;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PosBean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout that reports the item bound to it once it is shown: the exposure of the data, and a
 * view of it at its position on the page it sits in.
 */
public class BaseLinearLayout extends LinearLayout {

    protected BaseData data;
    protected PageData pageData;
    protected int position;
    /**
     * The data last reported, so a view recycled for another item reports again.
     */
    private BaseData reportedData;

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(BaseData data) {
        this.data = data;
        if (isAttachedToWindow()) {
            report();
        }
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        report();
    }

    protected void report() {
        // Nothing is reported without both the item and the page data.
        if (data == null || pageData == null || data == reportedData) {
            return;
        }
        reportedData = data;
        ReportDataManager.reportExposure(data.getDataId(), data.getType());

        PosBean posBean = new PosBean();
        posBean.setArticleId(data.getDataId());
        posBean.setPos("Article_" + position);
        CopyOnWriteArrayList<PosBean> items = new CopyOnWriteArrayList<>();
        items.add(posBean);
        ViewEventReporter.getInstance().reportView(pageData.getFromPage(), null, pageData.getPageBean(), items);
    }
}
