/*
 * Receives the result of an image load: the drawable with its source, or a failure.
 */
package com.gardavan.hifun.imageload;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onLoaded(Object path, Drawable drawable);

    void onFailed();
}
