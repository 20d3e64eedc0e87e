package com.gardavan.hifun.ui;

import android.content.Context;

/**
 * Presenter base: keeps the context it works for.
 */
public class BasePresenter {

    protected Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }
}
