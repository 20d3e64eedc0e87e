/*
 * Lets the user search tags and collect a picked set that is handed back to the caller. Typing
 * runs TagViewModel.searchTags, and the observed TagWrapperData either fills the result list or
 * hides it. Tapping a result appends it to selectedTags, which the flow adapter shows as removable
 * chips. selectedTags starts from the "param_tag_selected_list" intent extra. After every change
 * it is put back into the result intent under the same key, so the caller always receives the
 * current set. The result list is shown by onComplete2 and hidden by showEmptyView and onError2.
 */
package com.gardavan.hifun.ui.upload;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.SelectTagBinding;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.TagWrapperData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;
import com.gardavan.hifun.ui.upload.adapter.TagFlowAdapter;
import com.gardavan.hifun.ui.upload.adapter.TagSelectAdapter;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTagActivity extends BaseActivity {
    private ToolBar toolBar;
    private TagSelectAdapter tagSelectAdapter;
    private TagFlowAdapter tagFlowAdapter;
    /**
     * Single list backing both the chip row and the result intent. It is created in initView,
     * which has to run before the listeners and the seeding in initListener touch it.
     */
    private List<TagData> selectedTags;

    @Override
    protected RouteViewModel createViewModel() {
        return createTagViewModel();
    }

    protected TagViewModel createTagViewModel() {
        viewModel = ViewModelProviders.of(this).get(TagViewModel.class);
        return (TagViewModel) viewModel;
    }
    @Override
    protected void initView() {
        selectedTags = new ArrayList<>();
        toolBar=(ToolBar)((SelectTagBinding) binding).viewBg;
        toolBar.setTitleText(getString(R.string.add_tag));
        ((SelectTagBinding) binding).setViewModel((TagViewModel) viewModel);

        tagSelectAdapter = new TagSelectAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSelf(), LinearLayoutManager.VERTICAL, false);
        ((SelectTagBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((SelectTagBinding) binding).recyclerView.setAdapter(tagSelectAdapter);
        tagSelectAdapter.setLifecycleOwner((TagViewModel) viewModel);

        tagFlowAdapter = new TagFlowAdapter(this, new ArrayList<>());
        ((SelectTagBinding) binding).tagList.setAdapter(tagFlowAdapter);
    }

    @Override
    protected void initData2() {

        ((TagViewModel) viewModel).getTagWrapper().observe(this, new Observer<TagWrapperData>() {
            @Override
            public void onChanged(@Nullable TagWrapperData tagData) {
                // A null or empty tagList hides the results. Otherwise the list is made visible,
                // and the adapter gets pwords through setTags before it gets the rows.
                if (AppUtils.isListEmpty(tagData.tagList)) {
                    showEmptyView();
                } else {
                    onComplete2();

                    tagSelectAdapter.setTags(tagData.pwords);
                    tagSelectAdapter.setData(tagData.tagList);
                }
            }
        });

        ((SelectTagBinding) binding).searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the results without searching; this is also the path taken when
                // a tap clears the field.
                if (!TextUtils.isEmpty(s)) {
                    ((TagViewModel) viewModel).searchTags(s.toString());
                } else {
                    showEmptyView();
                }
            }
        });

        tagSelectAdapter.setItemClickListener(new BaseRecyclerAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // A tag already in the selected list is not added again.
                // Clearing the search also fires afterTextChanged with empty text, which hides the
                // results.
                TagData tag = tagSelectAdapter.getData().get(position);
                boolean picked = false;
                // Matches by tagId and keeps scanning after a hit. With selected ids 4 and 9,
                // tapping id 9 sets picked and adds nothing, while tapping id 7 appends it and
                // refreshes the chips.
                for (TagData selected : selectedTags) {
                    picked |= selected.tagId == tag.tagId;
                }
                if (!picked) {
                    selectedTags.add(tag);
                    tagFlowAdapter.setTags(selectedTags);
                }

                ((SelectTagBinding) binding).searchInput.setText(null);
                showEmptyView();
                setResultTags();
            }
        });

        tagFlowAdapter.setListener(new TagFlowAdapter.OnTagActionListener() {
            @Override
            public void onTagSelect(TagData data) {

            }

            @Override
            public void onTagRemove(int position) {
                // position indexes selectedTags directly, which works because the flow adapter was
                // given this same list in the same order.
                selectedTags.remove(position);
                tagFlowAdapter.setTags(selectedTags);

                setResultTags();
            }
        });
    }

    @Override
    protected void initListener() {
        if (getIntent() != null) {
            // When tags arrive, the chips show them and the search results start hidden. The
            // result is set at once, so leaving without edits returns the same tags.
            ArrayList<TagData> selectedTag = getIntent().getParcelableArrayListExtra("param_tag_selected_list");
            if (!AppUtils.isListEmpty(selectedTag)) {
                selectedTags.addAll(selectedTag);
                tagFlowAdapter.setTags(selectedTags);
                ((SelectTagBinding) binding).recyclerView.setVisibility(View.GONE);
                setResultTags();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    /**
     * Called after every change to selectedTags. The list goes back with RESULT_CANCELED, and
     * UploadPictureActivity reads tag results in its non-OK branch, so the two must stay in step.
     * The raw cast holds because selectedTags is the ArrayList made in initView.
     */
    public void setResultTags() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("param_tag_selected_list", (ArrayList) selectedTags);
        setResult(BaseActivity.RESULT_CANCELED, intent);
    }

    @Override
    protected void onComplete2() {
        if (((SelectTagBinding) binding).recyclerView.getVisibility() == View.GONE) {
            ((SelectTagBinding) binding).recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showEmptyView() {
        if (((SelectTagBinding) binding).recyclerView.getVisibility() == View.VISIBLE) {
            ((SelectTagBinding) binding).recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Errors hide the results the same way an empty search does.
     */
    @Override
    protected void onError2(Throwable e) {
        if (((SelectTagBinding) binding).recyclerView.getVisibility() == View.VISIBLE) {
            ((SelectTagBinding) binding).recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Overload that takes a View so it can serve as a click handler; it only hides the results.
     */
    public void showEmptyView(View view) {
        showEmptyView();
    }
}
