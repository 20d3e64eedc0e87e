/*
 * Shows one zoomable picture for each string URL. bindItem downloads a scaled version of the URL
 * to a file, then fits and positions it in a SubsamplingScaleImageView, with a progress ring fed
 * by a ProgressManager listener keyed by URL. Images 1000 pixels wide or more show a state text;
 * tapping it downloads the full-size image and keeps the current zoom and center. The fitted
 * heights, widths and full-size scale ratios are stored per position for getTopOffset, getHeight,
 * getWidth and getScales. Taps, double taps, long presses and scale changes are passed to the
 * listeners set on the adapter.
 */
package com.gardavan.hifun.ui.immersive.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ImmersivePictureBinding;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.imageload.progress.CircleProgressView;
import com.gardavan.hifun.imageload.progress.ProgressListener;
import com.gardavan.hifun.imageload.progress.ProgressManager;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.ScreenUtils;

import java.io.File;

public class ImmersivePictureAdapter extends BaseRecyclerAdapter {

    /**
     * Height of each position's scaled image when fitted to the screen width, stored once its load
     * succeeds; read by getTopOffset and getHeight.
     */
    private SparseArray<Float> heights = new SparseArray<>();

    /**
     * Pixel width of each position's scaled image, stored together with its height.
     */
    private SparseArray<Float> widths = new SparseArray<>();

    private ListItemDoubleClickListener itemListener;

    private ScaleListener scaleListener;

    /**
     * Full-size width divided by 1000 for each position whose full-size image has been loaded.
     */
    private SparseArray<Float> scales = new SparseArray<>();

    private boolean scaleEnabled;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerHolder) holder, position);
    }

    /**
     * Receives each scale change of a picture, with the view's origin code and the adapter
     * position.
     */
    public interface ScaleListener {
        void onScale(float scale, int scaleType, int position);
    }

    public void setScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
    }

    public ImmersivePictureAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setItemListener(ListItemDoubleClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.immersive_item_picture;
    }

    @Override
    public void bindItem(BaseRecyclerHolder holder, int position) {
        String url = (String) getItem(position);
        holder.getBinding().setVariable(2, url);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        holder.getBinding().executePendingBindings();
        holder.bind(url, mLifecycleOwner);
        SubsamplingScaleImageView pictureView = ((ImmersivePictureBinding) holder.getBinding()).pictureView;
        pictureView.setMaxScale(5.0F);
        CircleProgressView progressView = ((ImmersivePictureBinding) holder.getBinding()).progressView;
        // The ring is shown on every bind and hidden once a load for this position finishes or
        // fails.
        progressView.setVisibility(View.VISIBLE);
        TextView stateText = ((ImmersivePictureBinding) holder.getBinding()).stateText;
        String scaledUrl = ImageUrls.getScaledUrl(url);

        // Clears the view first, so a recycled holder does not keep showing the previous
        // position's image while the new one loads.
        pictureView.recycle();
        // Progress of the scaled URL drives the ring; each callback of the load below removes this
        // listener again.
        ProgressManager.addListener(scaledUrl, new ProgressListener() {
            @Override
            public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                progressView.setProgress(percentage);
            }
        });
        // The detector tells single taps from double taps, so a double tap reaches only the
        // double-click listener and a single tap reaches the click listener only after it is
        // confirmed not to be the start of a double tap.
        GestureDetector gd = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemListener != null) {
                            itemListener.onItemDoubleClick(mRecyclerView, pictureView, position, e);
                        }
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(mRecyclerView, pictureView, position);
                        }
                        return true;
                    }
                });

        pictureView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                if (scaleListener != null) {
                    scaleListener.onScale(newScale, origin, position);
                }
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {

            }
        });

        // Every touch goes to the detector first; the view's own touch handling runs only when the
        // detector reports the event as unhandled.
        pictureView.setOnTouchListener((view, event) -> gd.onTouchEvent(event));

        ImageLoader.loadImageToFile(pictureView.getContext(), scaledUrl, R.drawable.pic_corner_empty_dark, null, new SimpleTarget<File>() {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ProgressManager.removeListener(scaledUrl);
                // Hides the ring only while the holder still shows this position; a rebound holder
                // keeps the ring for its new load.
                if (holder.getAdapterPosition() == position) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // A holder rebound to another position ignores this result and only drops the
                // listener.
                if (holder.getAdapterPosition() != position) {
                    ProgressManager.removeListener(scaledUrl);
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;//只解码图片边沿，不加载到内存中
                BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                float imageWidth = options.outWidth;
                // Images narrower than 1000 pixels hide the state text, which offers the full-size
                // load.
                if (imageWidth < 1000) {
                    stateText.setVisibility(View.GONE);
                } else {
                    stateText.setVisibility(View.VISIBLE);
                }
                float imageHeight = options.outHeight;
                // Example: with a screen width of 1080, a 720×1600 image gives 1080 / 720 × 1600 =
                // 2400.
                float realHeight = ScreenUtils.getScreenWidth() / imageWidth * imageHeight;
                heights.put(position, realHeight);
                widths.put(position, imageWidth);

                if (resource != null) {
                    progressView.setVisibility(View.GONE);
                    pictureView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    // A picture that is taller than the view when fitted to the width gets the
                    // fit-width scale and is centered on its top edge, so it opens at the top; a
                    // 720 px width gives scale 1.5 and center (360, 0).
                    if (realHeight > pictureView.getMeasuredHeight()) {
                        pictureView.setScaleAndCenter(ScreenUtils.getScreenWidth() / imageWidth, new PointF(imageWidth / 2, 0));
                    }
                }
                ProgressManager.removeListener(scaledUrl);
            }
        });

        // Tapping the state text loads the full-size image for the same URL and replaces the shown
        // picture.
        stateText.setOnClickListener(v -> {
            stateText.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            String realUrl = AppUtils.buildImageUrl(url);
            ProgressManager.addListener(realUrl, (isComplete, percentage, bytesRead, totalBytes) ->
                    progressView.setProgress(percentage));
            ImageLoader.loadImageToFile(pictureView.getContext(), realUrl, R.drawable.pic_corner_empty_dark, null, new SimpleTarget<File>() {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ProgressManager.removeListener(realUrl);
                    if (holder.getAdapterPosition() == position) {
                        progressView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    if (resource != null) {
                        progressView.setVisibility(View.GONE);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;//只解码图片边沿，不加载到内存中
                        BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                        float imageWidth = options.outWidth;
                        // Treats the shown image as 1000 pixels wide. Example: a 3000 px full
                        // image gives realScale 3, so a current scale of 1.5 becomes 0.5 and a
                        // center of (500, 200) becomes (1500, 600), keeping the same region at the
                        // same size on screen.
                        float realScale = imageWidth / 1000;
                        float scale = pictureView.getScale() / realScale;
                        scales.put(position, realScale);
                        PointF point = new PointF(pictureView.getCenter().x * realScale, pictureView.getCenter().y * realScale);
                        pictureView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        pictureView.setScaleAndCenter(scale, point);
                    }
                    ProgressManager.removeListener(realUrl);
                }
            });
        });

        // The position is read from the RecyclerView at press time, not taken from the bound
        // position. The press is consumed only when a listener and the RecyclerView are both
        // present.
        holder.itemView.setOnLongClickListener(view -> {
            if (mItemLongClickListener != null && view != null && mRecyclerView != null) {
                int realPosition = mRecyclerView.getChildAdapterPosition(view);
                mItemLongClickListener.onItemLongClick(mRecyclerView, view, holder, realPosition);
                return true;
            }
            return false;
        });
    }

    /**
     * Returns the gap above a vertically centered picture, (container height − fitted height) / 2,
     * or 0 when the picture is at least as tall as the container. A position that has not loaded
     * counts as half the container height, so a 2000 px container gives an offset of 500.
     */
    public float getTopOffset(ViewGroup containerView, int position) {
        float realHeight = heights.get(position, (float) (containerView.getMeasuredHeight() / 2));
        float offsetY = 0;

        if (heights != null && containerView.getMeasuredHeight() > realHeight) {
            offsetY = (containerView.getMeasuredHeight() - realHeight) / 2;
        }

        return offsetY;
    }

    /**
     * Returns 0 until the scaled image for that position has loaded.
     */
    public float getHeight(int position) {
        return heights.get(position, 0F);
    }

    /**
     * Returns 0 until the scaled image for that position has loaded.
     */
    public float getWidth(int position) {
        return widths.get(position, 0F);
    }

    /**
     * Returns the live array, so later full-size loads appear in it.
     */
    public SparseArray<Float> getScales() {
        return scales;
    }
}
