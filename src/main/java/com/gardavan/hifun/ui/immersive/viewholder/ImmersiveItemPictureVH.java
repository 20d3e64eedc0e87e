/*
 * Binds a picture feed item in the immersive list: the PictureItemView is taken from the binding
 * once at construction, and each bind runs the base bind and then passes the item, view model,
 * current video position and page data to that view.
 */
package com.gardavan.hifun.ui.immersive.viewholder;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.databinding.PictureItemBinding;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.immersive.view.PictureItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

/**
 * description: item 图片
 */
public class ImmersiveItemPictureVH extends BaseRecyclerHolder<FeedItem, ImmersiveViewModel, ViewDataBinding> {

    private PictureItemView pictureItemView;

    public ImmersiveItemPictureVH(ViewDataBinding binding) {
        super(binding);
        // The cast requires the binding to be a PictureItemBinding; any other binding fails here
        // with a ClassCastException.
        pictureItemView = ((PictureItemBinding) binding).pictureItemView;
    }

    public void bind(FeedItem item, ImmersiveViewModel viewModel, int currentVideoPosition, PageData pageData) {
        super.bind(item, viewModel);
        pictureItemView.bindData(item, viewModel, currentVideoPosition, pageData);
    }
}
