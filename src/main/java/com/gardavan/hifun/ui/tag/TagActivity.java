/*
 * Lets the user pick interest tags drawn as circles in a two-dimensional scroll area, and saves
 * the choices to preferences. initView reads earlier choices into selectedTags. initListener fills
 * the circle geometry and asks TagViewModel for the tag list, and the observed result places one
 * main circle for each non-empty category. Tapping a main circle expands that category's sub-tag
 * circles around it or collapses them back into it. Tapping a sub-tag toggles its entry in
 * selectedTags. The save button writes selectedTags back under the same preference key, the skip
 * button leaves it untouched, and both open MainActivity and finish.
 */
package com.gardavan.hifun.ui.tag;

import android.content.Intent;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.TagBinding;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;
import com.gardavan.hifun.ui.tag.view.TagView;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.TagListData;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择用户感兴趣页面
 */
public class TagActivity extends BaseActivity {

    /**
     * Large, medium and small circle sizes; the same three values 211, 165 and 137 make up every
     * sub-tag radius array filled in initListener.
     */
    public static final int RADIUS_LARGE = 211;

    public static final int RADIUS_MEDIUM = 165;

    public static final int RADIUS_SMALL = 137;
    //选择的标签列表
    private Map<String, TagData> selectedTags;
    /**
     * Main-circle positions and radii, indexed by the slot a category gets in addTagViews rather
     * than by category; both arrays hold three entries.
     */
    private PointF[] mainCenters;
    private int[] mainRadii;
    /**
     * Sub-tag views currently shown for each category; each list is replaced with a new one
     * whenever its main circle is expanded again.
     */
    private List<TagView> comicsViews = new ArrayList<>();
    private List<TagView> gameViews = new ArrayList<>();
    private List<TagView> otherViews = new ArrayList<>();
    /**
     * Sub-tag geometry for each category, eight entries each; createTagViews pairs centers[i] with
     * radii[i], so the two arrays of a category must stay the same length.
     */
    private PointF[] comicsCenters;
    private int[] comicsRadii;
    private PointF[] gameCenters;
    private int[] gameRadii;
    private PointF[] otherCenters;
    private int[] otherRadii;

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    /**
     * Gets the activity-scoped TagViewModel and stores it in the inherited viewModel field, so the
     * later casts of viewModel to TagViewModel hold.
     */
    protected TagViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(TagViewModel.class);
        return (TagViewModel) viewModel;
    }


    @Override
    protected void initView() {
        // LinkedHashMap keeps selections in the order they were added, which is the order
        // toMainActivity saves them in.
        selectedTags = new LinkedHashMap<>();
        // The stored value is a JSON array of TagData, and an empty value leaves the map empty.
        // Entries are keyed by tagName, so a repeated name keeps only its last TagData.
        if (!TextUtils.isEmpty(PrefsStore.getStringOrDefault("param_tag_list_0716", ""))) {
            List<TagData> list = new Gson().fromJson(PrefsStore.getStringOrDefault("param_tag_list_0716", ""), new TypeToken<List<TagData>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                selectedTags.put(list.get(i).tagName, list.get(i));
            }
        }

        // When MainActivity opened this screen, the two buttons are relabeled as cancel and save.
        if (ActivityStack.getPreviousActivityName().equals("MainActivity")) {
            ((TagBinding) binding).jumpText.setText(getString(R.string.cancel));
            ((TagBinding) binding).sureButton.setText(getString(R.string.user_info_save));
        }
    }

    /**
     * Every tag list the view model emits is drawn as main circles by addTagViews.
     */
    @Override
    protected void initData2() {
        ((TagViewModel) viewModel).getTagList().observe(this, this::addTagViews);
    }

    /**
     * Reads mainCenters and mainRadii, which initListener assigns before it requests the list. It
     * first scrolls to a fixed starting offset.
     */
    private void addTagViews(TagListData data) {
        ((TagBinding) binding).hvContent.scrollToOffset(ScreenUtils.dpToPx(190), ScreenUtils.dpToPx(375));
        // Categories take main slots in the order comics, game, other, and empty lists are
        // skipped. For example, with no comics tags the game circle gets mainCenters[0] with
        // radius 245, and the other circle gets slot 1.
        List<TagData> mainTagList = new ArrayList<>();
        if (!AppUtils.isListEmpty(data.comicsTagList)) {
            TagData tagData = new TagData();
            tagData.tagName = "动漫";
            mainTagList.add(tagData);
        }
        if (!AppUtils.isListEmpty(data.gameTagList)) {
            TagData tagData2 = new TagData();
            tagData2.tagName = "游戏";
            mainTagList.add(tagData2);
        }
        if (!AppUtils.isListEmpty(data.otherTagList)) {
            TagData tagData3 = new TagData();
            tagData3.tagName = "其他";
            mainTagList.add(tagData3);
        }
        // At most three main circles, bounded by the length of mainRadii.
        for (int i = 0; i < Math.min(mainTagList.size(), mainRadii.length); i++) {
            TagView tagView = new TagView(TagActivity.this);
            tagView.setPoint(mainCenters[i]);
            tagView.setRadius(mainRadii[i]);
            tagView.setData(mainTagList.get(i));
            tagView.showAnimated(((TagBinding) binding).tagRoot, i, new PointF(-1, -1));
            // The slot index is captured so onTagClicked can find this circle's center for the
            // expand and collapse animations.
            int finalI = i;
            // The selected flag from the listener is not passed on; onTagClicked reads the view's
            // own selected state instead.
            tagView.setOnClickTagListener((selected, tagData) -> onTagClicked(tagView, data, finalI, selected, tagData));
        }
    }

    /**
     * Picks the category by the main tag's name, not by its slot. A selected main circle replaces
     * that category's sub-tag views with new ones and scrolls toward them. An unselected one
     * animates the current sub-tags back into the main circle. The colors passed are 0 for comics,
     * 2 for game and 1 for other.
     */
    private void onTagClicked(TagView tagView, TagListData data, int index, boolean selected, TagData tagData) {
        switch (tagData.tagName) {
            case "动漫":
                if (tagView.isSelected()) {
                    comicsViews.clear();
                    ((TagBinding) binding).hvContent.scrollToOffset(ScreenUtils.dpToPx(84), ScreenUtils.dpToPx(66));
                    comicsViews = createTagViews(data.comicsTagList, comicsCenters, comicsRadii, 0, index);
                } else {
                    layoutTagViews(comicsViews, index);
                }
                break;
            case "游戏":
                if (tagView.isSelected()) {
                    gameViews.clear();
                    ((TagBinding) binding).hvContent.scrollToOffset(ScreenUtils.dpToPx(381), ScreenUtils.dpToPx(419));
                    gameViews = createTagViews(data.gameTagList, gameCenters, gameRadii, 2, index);
                } else {
                    layoutTagViews(gameViews, index);
                }
                break;
            case "其他":
                if (tagView.isSelected()) {
                    otherViews.clear();
                    ((TagBinding) binding).hvContent.scrollToOffset(0, ScreenUtils.dpToPx(664));
                    otherViews = createTagViews(data.otherTagList, otherCenters, otherRadii, 1, index);
                } else {
                    layoutTagViews(otherViews, index);
                }
                break;
        }
    }

    /**
     * Scrolls back to the offset addTagViews starts at, then hides each sub-tag in index order,
     * collapsing toward the main circle's center. That center is computed the same way as in
     * createTagViews.
     */
    private void layoutTagViews(List<TagView> tagViews, int index) {
        //主标签的中心点
        PointF mainCenter = new PointF(mainCenters[index].x + mainRadii[index] / 2.0F, mainCenters[index].y + mainRadii[index] / 2.0F);
        ((TagBinding) binding).hvContent.scrollToOffset(ScreenUtils.dpToPx(190), ScreenUtils.dpToPx(375));
        for (int i = 0; i < tagViews.size(); i++) {
            tagViews.get(i).hideAnimated(((TagBinding) binding).tagRoot, i, mainCenter);
        }
    }

    /**
     * Builds at most eight sub-tag views, bounded by tCenters, each starting its show animation
     * from the main circle's center. The center is the main point plus half the main radius on
     * each axis: for slot 0 that is (206 + 122.5, 500 + 122.5) = (328.5, 622.5).
     */
    private List<TagView> createTagViews(List<TagData> tagList, PointF[] tCenters, int[] tRadii, int color, int index) {
        //主标签的中心点
        PointF mainCenter = new PointF(mainCenters[index].x + mainRadii[index] / 2.0F, mainCenters[index].y + mainRadii[index] / 2.0F);
        List<TagView> tViews = new ArrayList<>();
        for (int i = 0; i < Math.min(tagList.size(), tCenters.length); i++) {
            TagView tagView = new TagView(this);
            // Sub-tags use TagClickListener, which edits selectedTags directly; main tags do not
            // change the selection.
            tagView.setOnClickTagListener(new TagClickListener());
            tagView.setPoint(tCenters[i]);
            tagView.setRadius(tRadii[i]);
            TagData data = tagList.get(i);
            // The color is written into the TagData object taken from the list, so the same
            // object, once stored in selectedTags and saved, carries this color.
            data.color = color;
            tagView.setData(data);
            // A sub-tag starts selected if its name is already in the restored or current
            // selection; only the name is compared.
            if (selectedTags.containsKey(tagList.get(i).tagName)) {
                tagView.setSelected(true);
            }
            tagView.showAnimated(((TagBinding) binding).tagRoot, i, mainCenter);
            tViews.add(tagView);
        }
        return tViews;
    }

    /**
     * Keeps selectedTags in step with sub-tag taps. Putting an existing name replaces its TagData,
     * and removing an absent name changes nothing.
     */
    public class TagClickListener implements TagView.OnClickTagListener {

        @Override
        public void OnClickTag(boolean selected, TagData tagData) {
            if (selected) {
                selectedTags.put(tagData.tagName, tagData);
            } else {
                selectedTags.remove(tagData.tagName);
            }
        }
    }

    @Override
    protected void onComplete2() {
        ((TagBinding) binding).loadingRetry.hideAll();
    }

    @Override
    protected void showEmptyView() {
        ((TagBinding) binding).loadingRetry.showEmpty();
    }

    /**
     * Retry runs observeViewModel, which calls initListener to rebuild the geometry arrays and
     * reload the list.
     */
    @Override
    protected void onError2(Throwable e) {
        ((TagBinding) binding).loadingRetry.showError(e.toString());
        ((TagBinding) binding).loadingRetry.setOnClickReteryListener(() -> {
            observeViewModel();
        });
    }

    private void observeViewModel() {
        initListener();
    }

    @Override
    protected void initListener() {
        // The geometry must be in place before loadTagList is called at the end, since addTagViews
        // and createTagViews index into these arrays.
        mainRadii = new int[]{245, 214, 201};

        mainCenters = new PointF[]{new PointF(206, 500), new PointF(350, 660), new PointF(180, 720)};

        comicsCenters = new PointF[]{new PointF(52, 521), new PointF(128, 417), new PointF(265, 344),
                new PointF(56, 326), new PointF(197, 286), new PointF(299, 218),
                new PointF(108, 173), new PointF(220, 145)};

        comicsRadii = new int[]{211, 165, 211, 165, 137, 165, 165, 165};

        gameCenters = new PointF[]{new PointF(417, 526), new PointF(526, 582), new PointF(584, 491),
                new PointF(544, 694), new PointF(466, 833), new PointF(359, 837),
                new PointF(579, 901), new PointF(379, 941)};

        gameRadii = new int[]{165, 165, 137, 211, 165, 137, 165, 211};

        otherCenters = new PointF[]{new PointF(61, 699), new PointF(-10, 789), new PointF(150, 850),
                new PointF(73, 946), new PointF(206, 962), new PointF(-25, 1019),
                new PointF(78, 1061), new PointF(230, 1180)};

        otherRadii = new int[]{165, 211, 165, 137, 165, 165, 211, 137};

        ((TagViewModel) viewModel).loadTagList();
    }

    /**
     * Saves the map's values as a JSON array in insertion order, under the key initView reads,
     * then opens MainActivity and finishes this screen.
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
     * Leaves the stored selection unchanged, so taps made on this screen are dropped when it
     * finishes.
     */
    public void jump(View view) {
        ActivityUtils.startActivityByClass(this, MainActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }
}
