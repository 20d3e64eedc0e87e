/*
 * Feeds a looping pager of plain image pages from a list of challenges. It reports a large fixed
 * count while the list is non-empty and maps each position back onto the list with a modulo. Each
 * page is a center-cropped ImageView built in code that loads the second comma-separated entry of
 * the challenge's topicCycle through ImageLoader.
 */
package com.gardavan.hifun.ui.challenge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.widget.linkedViewPager.LinkedPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerAdapter extends LinkedPagerAdapter {
    private Context context;
    private List<ChallengeData> challenges;

    public ImageBannerAdapter(Context context) {
        this.context = context;
        this.challenges = new ArrayList<>();
    }

    public void setData(List<ChallengeData> data) {
        this.challenges.clear();
        this.challenges.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.challenges.size() == 0) {
            return 0;
        }
        // Large count so the banner can keep scrolling in a loop
        return 10000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String data = this.challenges.get(position % this.challenges.size()).topicCycle;
        String[] split = data.split(",");
        // The view is built in code at full width and a fixed height of 400 pixels; these params
        // are applied when the view is added to the container.
        ImageView image = new ImageView(this.context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
        // Needs at least two parts; unlike the clickable banner, this uses the second part, so
        // "a,b" loads b.
        if (split.length > 1) {
            String _uri = ImageUrls.getScaledUrl(split[1]);
            ImageLoader.loadImage(context, image, _uri, R.drawable.transparent_background, null);
        }
        container.addView(image, params);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
