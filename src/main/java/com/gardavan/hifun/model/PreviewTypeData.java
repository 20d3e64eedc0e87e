/*
 * Describes one preview layout option by drawable and layout resource ids and a picture count,
 * with an observable selected flag that starts false.
 */
package com.gardavan.hifun.model;

import androidx.databinding.ObservableBoolean;

import com.gardavan.hifun.model.base.BaseData;

/**
 * 预览模式数据
 */
public class PreviewTypeData extends BaseData {

    public int resId;
    public int layoutResId; // 针对部分存在特殊排列布局的数据，提前定义出来
    public int picNum; // 数量 -- 0为无限
    public ObservableBoolean isSelected = new ObservableBoolean(false);

    /**
     * The arguments come in the order resId, picNum, layoutResId, which is not the order of the
     * fields above.
     */
    public PreviewTypeData(int resId, int picNum, int layoutResId) {
        this.resId = resId;
        this.picNum = picNum;
        this.layoutResId = layoutResId;
    }
}
