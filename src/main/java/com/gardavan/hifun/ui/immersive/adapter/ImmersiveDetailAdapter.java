/*
 * Picks one of three row layouts for each item in the detail list. ReplyData items get view type 8
 * and the god-reply layout, items whose viewType is -1 get the load-finished footer, and all other
 * items get type 3, which getLayoutId sends to the default reply layout.
 */
package com.gardavan.hifun.ui.immersive.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public class ImmersiveDetailAdapter extends BasePagedAdapter<BaseDetailData, ImmersiveViewModel> {
    public ImmersiveDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The ReplyData test runs first, so a ReplyData item keeps type 8 even if its viewType is
        // -1.
        if (getItem(position) instanceof ReplyData) {
            return 8;
        }
        if (getItem(position).viewType == -1) {
            return -1;
        }
        return 3;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // 8 为神回复，-1 为加载结束
        switch (viewType) {
            case 8:
                return R.layout.immersive_god_reply_view;
            case -1:
                return R.layout.load_finished_layout;
            default:
                return R.layout.immersive_reply_view;
        }
    }
}
