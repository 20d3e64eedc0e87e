/*
 * A Glide request listener that, when built with an ImageView, shows a placeholder as the view's
 * background before a load and removes it once the image is ready. It also reports each outcome to
 * an optional ImageLoadCallback. The loaders call setPlaceholderRes before they start a request.
 * onResourceReady then clears the background, while onLoadFailed only resets the shown flag and
 * leaves the placeholder in place. Both callbacks return false, so Glide still hands the result to
 * its target.
 */
package com.gardavan.hifun.imageload;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

import java.lang.ref.WeakReference;

public class ImageLoadListener implements RequestListener<Drawable> {
    /**
     * True once setPlaceholderRes has set the background, so repeated calls do not set it again.
     * Success or failure clears it, so the next load can show the placeholder again.
     */
    private boolean placeholderShown;

    /**
     * Held weakly so that a listener kept by a pending Glide request does not keep the view alive.
     * It stays null when the listener is built from a URL.
     */
    private WeakReference<ImageView> viewRef;
    /**
     * Set only by the String constructor. When it is non-empty, it is reported as the loaded path
     * instead of the view.
     */
    private String url;
    private ImageLoadCallback callback;

    public ImageLoadListener(ImageView imageView) {
        if (imageView != null) {
            this.viewRef = new WeakReference<>(imageView);
        }
    }

    public ImageLoadListener(String url) {
        this.url = url;
    }

    public void setCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        // Reset so that a later load can put the placeholder up again.
        placeholderShown = false;
        if (false) {
            Log.d("glide", "load error:" + model.toString());
        }
        if (this.callback != null) {
            this.callback.onFailed();
        }
        // Returning false lets Glide carry on with its own failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                                   Target<Drawable> target,
                                   com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Removes the placeholder background so it does not show around or behind the loaded
        // drawable.
        clearBackground();
        if (this.callback != null) {
            if (viewRef != null) {
                // Built from a view, the reported path is the view itself, which may be null if it
                // has been collected. Built from a URL, it is the URL, or null when the URL is
                // empty.
                this.callback.onLoaded(TextUtils.isEmpty(url) ? viewRef.get() : url, resource);
            } else {
                this.callback.onLoaded(TextUtils.isEmpty(url) ? null : url, resource);
            }

        }
        // Returning false lets Glide set the drawable on the target as usual.
        return false;
    }

    /**
     * Does nothing without a live view or when the placeholder is already up. It clears the image
     * so that only the background shows.
     */
    public void setPlaceholderRes(int resource) {
        if (viewRef == null) {
            return;
        }
        if (viewRef.get() == null) {
            return;
        }
        if (placeholderShown) {
            return;
        }
        placeholderShown = true;
        viewRef.get().setBackgroundResource(resource);
        viewRef.get().setImageDrawable(null);
    }

    private void clearBackground() {
        placeholderShown = false;
        if (viewRef == null) {
            return;
        }
        if (viewRef.get() == null) {
            return;
        }
        try {
            // setBackground is available from Jelly Bean
            if (Build.VERSION.SDK_INT < 16) {
                //noinspection deprecation
                viewRef.get().setBackgroundDrawable(null);
            } else {
                viewRef.get().setBackground(null);
            }
        } catch (Exception ex) {
            if (false) {
                ex.printStackTrace();
            }
        }
    }
}
