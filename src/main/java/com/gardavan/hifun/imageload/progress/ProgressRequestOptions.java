package com.gardavan.hifun.imageload.progress;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options ProgressRequestManager keeps as its defaults.
 */
public class ProgressRequestOptions extends RequestOptions {
}
