/*
 * Shows a picture item in article detail by loading the first row's content, scaled by ImageUrls,
 * as an image URL through ImageLoader with a placeholder, a listener and a Glide target. The
 * listener switches between the image and a failure hint. The target is a static nested class that
 * holds the holder weakly. It resizes the ImageView to screen width minus a margin, keeps the
 * bitmap's aspect ratio, and then sets the bitmap. Both the listener and the target are built once
 * in the constructor and reused on every bind.
 */
package com.gardavan.hifun.ui.detail.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.MixPictureViewBinding;
import com.gardavan.hifun.imageload.ImageLoadCallback;
import com.gardavan.hifun.imageload.ImageLoadListener;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.util.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * 图片ViewHolder
 */
public class MixPictureVH
        extends BaseRecyclerHolder<ArticleDetailData.Horizontal, DetailViewModel, MixPictureViewBinding> {

    private ImageView imageView;
    private TextView errorText;

    private ImageLoadListener imageLoader;
    /**
     * Built once per holder and passed to every load, so all loads for this holder report to the
     * same target.
     */
    private DrawableTarget imageTarget;

    public MixPictureVH(MixPictureViewBinding binding) {
        super(binding);

        imageView = binding.pictureIv;
        errorText = binding.hintTv;

        imageTarget = new DrawableTarget(this);

        // The listener wraps imageView; its callback only toggles visibility between the image and
        // the hint.
        imageLoader = new ImageLoadListener(imageView);
        imageLoader.setCallback(new ImageLoadCallback() {
            @Override
            public void onLoaded(Object model, Drawable result) {
                // A null result leaves visibility unchanged, so a hint shown by an earlier failure
                // stays on screen.
                if (result == null) {
                    return;
                }
                errorText.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                // On failure the image is hidden and the hint shows the localized load-failed
                // string.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.pic_loading_failed);
                imageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void bindData(ArticleDetailData.Horizontal data, DetailViewModel viewModel) {
        super.bindData(data, viewModel);
        // There is no null or empty check here, unlike the other holders: data and at least one
        // row must be present, or get(0) throws.
        String url = ImageUrls.getScaledUrl(data.verticalInRow.get(0).content);

        ImageLoader.loadImageToTarget(
                itemView.getContext(), url,
                R.drawable.pic_corner_empty_dark,
                imageLoader, imageTarget, null
        );
    }

    /**
     * Being static, the target keeps no implicit reference to the holder; the WeakReference lets
     * the holder be collected during a load, and onResourceReady then returns early.
     */
    private static class DrawableTarget extends SimpleTarget<Drawable> {

        private WeakReference<MixPictureVH> holder;

        public DrawableTarget(MixPictureVH host) {
            this.holder = new WeakReference<>(host);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (holder.get() == null) {
                return;
            }
            // Only BitmapDrawable results are sized and shown here; any other Drawable type is
            // ignored.
            if (resource instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                int intrinsicWidth = bitmap.getWidth();
                int intrinsicHeight = bitmap.getHeight();
                Logger.d((Object) ("MixPictureVH Drawable width=" + intrinsicWidth + ",height=" + intrinsicHeight));
                // Target width is the screen width minus the pixel size of view_dimen_100.
                int imageWidth = ScreenUtils.getScreenWidth()
                        - holder.get().imageView.getResources().getDimensionPixelSize(R.dimen.view_dimen_100);
                // Height keeps the bitmap's ratio, for example a 1000x500 bitmap with a 900 px
                // target width gives 500*900/1000 = 450 px; multiplying before dividing keeps
                // integer precision.
                int imageHeight = intrinsicHeight * imageWidth / intrinsicWidth;
                ViewGroup.LayoutParams lp = holder.get().imageView.getLayoutParams();
                // Without existing layout params neither the size nor the bitmap is applied.
                if (lp != null) {
                    lp.height = imageHeight;
                    lp.width = imageWidth;
                    holder.get().imageView.setLayoutParams(lp);
                    holder.get().imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
