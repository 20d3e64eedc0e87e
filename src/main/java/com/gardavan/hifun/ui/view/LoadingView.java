/*
 * Overlay that shows a centered loading image while it is up. show adds a new ImageView and loads
 * the loading drawable into it through ImageLoader; hide removes every child and hides the view.
 * The showing flag turns repeated show or hide calls into no-ops.
 */
package com.gardavan.hifun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoader;

public class LoadingView extends RelativeLayout {
    private boolean showing = false;

    public LoadingView(Context context) {
        super(context);
        inflateLayout();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.loadingview_layout, this, true);
    }

    public void show() {
        if (!showing) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(imageView, params);
            ImageLoader.loadResource(getContext(), imageView, R.drawable.loading);
            setVisibility(VISIBLE);
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            // This also removes the children inflated from loadingview_layout in the constructor,
            // so after the first hide only the image added by show appears.
            removeAllViews();
            setVisibility(GONE);
            showing = false;
        }
    }
}
