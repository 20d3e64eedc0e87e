/*
 * Feeds a looping image banner pager from a list of challenges. setData replaces the list, and
 * getCount reports a large fixed page count whenever the list is non-empty; each page position is
 * folded back onto the list with a modulo. Each page inflates a banner layout and asks ImageLoader
 * to deliver the first comma-separated entry of the challenge's topicCycle into a
 * BannerImageTarget, which sizes the view to a fixed height. Taps go through onItemClick to the
 * registered listener with the matching challenge.
 */
package com.gardavan.hifun.ui.challenge.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoadListener;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.widget.linkedViewPager.LinkedPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClickableBannerAdapter extends LinkedPagerAdapter {
    private Context context;
    /**
     * The adapter keeps its own list, filled by setData; both page creation and click handling
     * index into it with the position modulo its size.
     */
    private List<ChallengeData> challenges;
    private OnItemClickListener listener;

    public ClickableBannerAdapter(Context context) {
        this.context = context;
        this.challenges = new ArrayList<>();
    }

    /**
     * Copies the given list rather than keeping it, so later changes by the caller are not seen
     * until setData is called again; the argument must be non-null.
     */
    public void setData(List<ChallengeData> data) {
        this.challenges.clear();
        this.challenges.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // An empty list reports no pages, which also keeps the modulo in instantiateItem from
        // dividing by zero.
        if (this.challenges.size() == 0) {
            return 0;
        }
        // Large count so the banner can keep scrolling in a loop
        return 10000;
    }

    /**
     * Gives the number of distinct challenges, for callers that need the real position rather than
     * the looped one; with three challenges, looped page 7 maps to 7 % 3 = 1.
     */
    public int getRealCount() {
        return this.challenges.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps the looped position onto a real challenge, so with three challenges, pages 0, 3 and
        // 6 all show the first one.
        String data = this.challenges.get(position % this.challenges.size()).topicCycle;
        String[] split = data.split(",");

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.challenge_banner_item, null);
        ImageView image = view.findViewById(R.id.iv_image);
        // The image is requested only when topicCycle splits into at least two parts, and then the
        // first part is used; a single value leaves the page without an image.
        if (split.length > 1) {
            String _uri = ImageUrls.getScaledUrl(split[0]);
            ImageLoadListener listener = new ImageLoadListener(image);
            BannerImageTarget target = new BannerImageTarget(image);
            ImageLoader.loadImageToTarget(context, _uri, R.drawable.transparent_background, listener, target, null);
        }
        // The looped position is captured here, and onItemClick folds it back with the same
        // modulo.
        view.setOnClickListener(_view -> {
            onItemClick(position, _view);
        });

        container.addView(view);
        return view;
    }

    private void onItemClick(int position, View view) {
        // The emptiness check guards the modulo, since setData with an empty list can follow after
        // pages were created.
        if (this.listener != null && !this.challenges.isEmpty()) {
            listener.OnItemClick(this.challenges.get(position % this.challenges.size()));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Scales the image view to a fixed height while keeping the bitmap's aspect ratio
    private static class BannerImageTarget extends SimpleTarget<Drawable> {
        /**
         * Held weakly so that a pending image load does not keep a removed page's view alive; a
         * result that arrives for a collected view is dropped.
         */
        private WeakReference<ImageView> imageView;

        public BannerImageTarget(ImageView view) {
            this.imageView = new WeakReference<>(view);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (imageView.get() == null) {
                return;
            }
            // Only bitmap drawables are applied; any other drawable type is ignored.
            if (resource instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();

                int dimenSize = imageView.get().getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_530);
                // Width follows the bitmap's aspect ratio at the fixed height: an 800 by 400
                // bitmap with a height of 300 px gives (800 / 400) * 300 = 600 px, truncated to an
                // int.
                int targetWidth = (int) ((width / height) * dimenSize);

                ViewGroup.LayoutParams params = imageView.get().getLayoutParams();
                // Without layout params nothing is applied, including the bitmap itself.
                if (params != null) {
                    params.height = dimenSize;
                    params.width = targetWidth;
                    imageView.get().setLayoutParams(params);
                    imageView.get().setImageBitmap(bitmap);
                }
            }
        }

    }

    public interface OnItemClickListener {
        void OnItemClick(ChallengeData item);
    }
}
