/*
 * Recycler adapter that pairs TagData items with TagViewModel through BaseRecyclerAdapter, passing
 * the context straight to the base constructor.
 */
package com.gardavan.hifun.ui.tag.adapter;

import android.content.Context;

import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;

public class TagAdapter extends BaseRecyclerAdapter<TagData, TagViewModel> {

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return 0;
    }
}
