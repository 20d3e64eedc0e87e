/*
 * Shows UploadPicData items through the shared recycler base adapter with a PreviewTypeViewModel;
 * getLayoutId returns upload_item_select_horizontal_preview for every view type, so each item uses
 * that one layout.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel;

public class HorizontalPreviewAdapter extends BaseRecyclerAdapter<UploadPicData, PreviewTypeViewModel> {

    public HorizontalPreviewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.upload_item_select_horizontal_preview;
    }
}
