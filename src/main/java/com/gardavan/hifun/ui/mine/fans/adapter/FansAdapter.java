/*
 * Binds pages of UserItemData from the FansViewModel pipeline to rows, each inflated from
 * fans_item_view.
 */
package com.gardavan.hifun.ui.mine.fans.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;

public class FansAdapter extends BasePagedAdapter<UserItemData, FansViewModel> {

    public FansAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.fans_item_view;
    }

    /**
     * Every position reports view type 0, so only one layout is used.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
