/*
 * Single-level tag picker that places one circle for each tag in a flat list and saves the chosen
 * tags. initView restores earlier choices from the same preference key TagActivity uses.
 * initListener fills 14 sizes and positions and asks TagViewModel for the tags, and the observed
 * result is drawn by addTagViews. Each tap adds or removes the tag by name in selectedTags, and
 * toMainActivity writes the map back as JSON before opening MainActivity.
 */
package com.gardavan.hifun.ui.tag;

import android.content.Intent;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.TagOldBinding;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;
import com.gardavan.hifun.ui.tag.view.TagOldView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TagOldActivity extends BaseActivity {

    /**
     * Parallel arrays of 14 entries; entry i places the i-th tag, so tags after the 14th get no
     * circle.
     */
    private PointF[] centers;
    private int[] radii;
    private List<TagOldView> tagViews;
    private Map<String, TagData> selectedTags;

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    /**
     * Stores the activity-scoped TagViewModel in the inherited viewModel field, which later code
     * casts to TagViewModel.
     */
    protected TagViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(TagViewModel.class);
        return (TagViewModel) viewModel;
    }


    @Override
    protected void initView() {
        // Insertion order is kept so the saved JSON lists tags in the order they were restored or
        // chosen.
        tagViews = new ArrayList<>();
        selectedTags = new LinkedHashMap<>();
        // Restored entries are keyed by tagName; a name repeated in the stored JSON keeps its last
        // entry.
        if (!TextUtils.isEmpty(PrefsStore.getStringOrDefault("param_tag_list_0716", ""))) {
            List<TagData> list = new Gson().fromJson(PrefsStore.getStringOrDefault("param_tag_list_0716", ""), new TypeToken<List<TagData>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                selectedTags.put(list.get(i).tagName, list.get(i));
            }
        }

        // Relabels the buttons as cancel and save when MainActivity opened this screen.
        if (ActivityStack.getPreviousActivityName().equals("MainActivity")) {
            ((TagOldBinding) binding).tvJump.setText(getString(R.string.cancel));
            ((TagOldBinding) binding).tvSure.setText(getString(R.string.user_info_save));
        }
    }

    @Override
    protected void initData2() {
        ((TagViewModel) viewModel).getTags().observe(this, this::addTagViews);
    }

    /**
     * Shows min(list size, 14) circles in list order. Tags whose names are already selected start
     * selected, and each view animates in with its index.
     */
    private void addTagViews(List<TagData> typeDataList) {
        for (int i = 0; i < Math.min(typeDataList.size(), radii.length); i++) {
            TagOldView tagView = new TagOldView(this);
            tagView.setOnClickTagListener((selected, tagData) -> onTagClicked(selected, tagData));
            tagView.setPoint(centers[i]);
            tagView.setRadius(radii[i]);
            tagView.setData(typeDataList.get(i));
            if (selectedTags.containsKey(typeDataList.get(i).tagName)) {
                tagView.setSelected(true);
            }
            tagView.showAnimated(((TagOldBinding) binding).rlTag, i);
            tagViews.add(tagView);
        }
    }

    /**
     * Toggles membership by name; a repeated put replaces the stored TagData.
     */
    private void onTagClicked(boolean selected, TagData data) {
        if (selected) {
            selectedTags.put(data.tagName, data);
        } else {
            selectedTags.remove(data.tagName);
        }
    }

    @Override
    protected void onComplete2() {
        ((TagOldBinding) binding).loadingRetry.hideAll();
    }

    @Override
    protected void showEmptyView() {
        ((TagOldBinding) binding).loadingRetry.showEmpty();
    }

    /**
     * Retry reruns initListener, which recomputes the arrays and starts a new loadTags.
     */
    @Override
    protected void onError2(Throwable e) {
        ((TagOldBinding) binding).loadingRetry.showError(e.toString());
        ((TagOldBinding) binding).loadingRetry.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                initListener();
            }
        });
    }

    @Override
    protected void initListener() {
        // Sizes are converted from dp to pixels here, while the center coordinates below go to
        // setPoint as given.
        radii = new int[]{ScreenUtils.dpToPx(133.3f), ScreenUtils.dpToPx(120), ScreenUtils.dpToPx(106.67f), ScreenUtils.dpToPx(86.67f),
                ScreenUtils.dpToPx(93.3f), ScreenUtils.dpToPx(100), ScreenUtils.dpToPx(100f),
                ScreenUtils.dpToPx(88), ScreenUtils.dpToPx(106.67f),
                ScreenUtils.dpToPx(141.3f), ScreenUtils.dpToPx(100), ScreenUtils.dpToPx(122.67f), ScreenUtils.dpToPx(100),
                ScreenUtils.dpToPx(93.3f)};
        // loadTags is called only after both arrays are filled, since addTagViews indexes into
        // them.
        centers = new PointF[]{new PointF(16, 203), new PointF(185, 203), new PointF(119, 116),
                new PointF(26, 104), new PointF(112, 16), new PointF(225, 73),
                new PointF(125, 326), new PointF(23, 354), new PointF(236, 329),
                new PointF(71, 436), new PointF(224, 447), new PointF(137, 590),
                new PointF(32, 571), new PointF(255, 557)};
        ((TagViewModel) viewModel).loadTags();
    }

    /**
     * Writes every selected tag as a JSON array under the key initView reads, then switches to
     * MainActivity and finishes.
     */
    public void toMainActivity(View view) {
        List<TagData> list = new ArrayList<>();
        for (Map.Entry<String, TagData> entry : selectedTags.entrySet()) {
            list.add(entry.getValue());
        }
        PrefsStore.setStringSafely("param_tag_list_0716", new Gson().toJson(list));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Navigates without saving, so selection changes made here are lost.
     */
    public void jump(View view) {
        ActivityUtils.startActivityByClass(this, MainActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_old;
    }
}
