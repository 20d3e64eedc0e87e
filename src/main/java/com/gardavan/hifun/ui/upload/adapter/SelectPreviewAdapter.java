/*
 * Shows PreviewTypeData items through the shared recycler base adapter with a
 * PreviewTypeViewModel; getLayoutId returns upload_item_select_preview for every view type, so
 * each item uses that one layout.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.PreviewTypeData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel;

public class SelectPreviewAdapter extends BaseRecyclerAdapter<PreviewTypeData, PreviewTypeViewModel> {

    public SelectPreviewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.upload_item_select_preview;
    }
}
