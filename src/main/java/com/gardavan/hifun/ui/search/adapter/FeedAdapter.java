/*
 * Feed list adapter for search results that picks a picture or video layout by view type and binds
 * the current highlight keywords into each row.
 */
package com.gardavan.hifun.ui.search.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

import java.util.List;

public class FeedAdapter extends com.gardavan.hifun.ui.base.feed.FeedAdapter {
    private List<String> keywords;

    public FeedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindBinding(ViewDataBinding binding) {
        // 9: keywords binding variable
        binding.setVariable(9, keywords);
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Type 2 selects the video layout; type 1 and every other value fall back to the picture
        // layout.
        switch (viewType) {
            case 1:
                return R.layout.new_follow_feed_picture;
            case 2:
                return R.layout.new_follow_feed_video;
            default:
                return R.layout.new_follow_feed_picture;
        }
    }

}
