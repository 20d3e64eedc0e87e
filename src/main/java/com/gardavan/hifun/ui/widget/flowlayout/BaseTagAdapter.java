package com.gardavan.hifun.ui.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item.
 */
public abstract class BaseTagAdapter<T> {

    private List<T> datas;
    private TagFlowLayout flowLayout;

    public BaseTagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setData(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        if (flowLayout != null) {
            flowLayout.changeAdapter();
        }
    }

    public void setTags(List<T> tags) {
        setData(tags);
    }

    void attach(TagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }
}
