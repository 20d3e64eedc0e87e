/*
 * Search screen that moves between three states: an idle view with search history and hot-word
 * tags, a suggestion list that follows the typed text, and a tabbed pager of video, picture and
 * user results. Typed text asks the SearchHistoryViewModel for related words. Pressing search,
 * tapping a tag, or the view model emitting a keyword runs a search, which builds the pager on
 * first use and afterwards pushes the new key into the existing fragments. keywordSetByCode marks
 * text written by code so the text watcher does not treat it as typing, and keyboard show and hide
 * callbacks drive the cancel button and reset the idle state.
 */
package com.gardavan.hifun.ui.search;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ActivitySearchBinding;
import com.gardavan.hifun.model.DefaultHotWordsData;
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.AutoPlayRecyclerView;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.BaseVideoPictureListFragment;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.base.TabFragmentPagerAdapter;
import com.gardavan.hifun.ui.search.adapter.HistoryAdapter;
import com.gardavan.hifun.ui.search.adapter.RelatedWordsAdapter;
import com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.KeyboardListener;
import com.gardavan.hifun.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private ToolBar toolBar;
    private EditText searchEditText;
    /**
     * Lists search history: built from getHistory's current value and refreshed by showHistory;
     * tapping an entry searches it.
     */
    private HistoryAdapter hotWordsAdapter;
    /**
     * Shows the hot search tags from showDefaultHotWords; tapping one searches it.
     */
    private HistoryAdapter relatedTagAdapter;
    private TagFlowLayout hotWordsFlowLayout;
    private TagFlowLayout relatedTagFlowLayout;
    private RecyclerView relatedWordsRecyclerView;
    private RelatedWordsAdapter relatedWordsAdapter;
    private ViewPager viewPager;
    private SearchResultFragment videoFragment;
    private SearchResultFragment pictureFragment;
    private SearchFragment userFragment;
    private TabFragmentPagerAdapter pagerAdapter;
    private LinearLayout resultContainer;
    private ViewPagerScrollTabBar tabBar;

    /**
     * Last searched keyword, set by the search editor action and by applyKeyword.
     */
    private String keyword = "";
    private boolean autoFocus = true;
    /**
     * Height given to the suggestion list; 0 means not yet measured, and once set adjustListHeight
     * never changes it.
     */
    private int listHeight;
    /**
     * Set just before code writes into the search box so the next afterTextChanged skips loading
     * suggestions; that watcher clears it again on every change.
     */
    private boolean keywordSetByCode;
    /**
     * Tracks the keyboard through KeyboardListener, so typing asks to show the keyboard only while
     * it is hidden.
     */
    private boolean keyboardVisible;
    /**
     * Null until showResults first runs; its order matches the tab titles: video, picture, user.
     */
    private List<BaseViewModelFragment> fragments;

    @Override
    protected RouteViewModel createViewModel() {
        return createSearchViewModel();
    }

    @Override
    public void initView() {
        ((ActivitySearchBinding)binding).setItem((SearchHistoryViewModel) viewModel);
        toolBar = (ToolBar) ((ActivitySearchBinding)binding).divider;
        hotWordsFlowLayout = ((ActivitySearchBinding)binding).tagLayout;
        relatedWordsRecyclerView = ((ActivitySearchBinding)binding).resultList;
        viewPager = ((ActivitySearchBinding)binding).pager;
        resultContainer = ((ActivitySearchBinding)binding).emptyLayout;
        tabBar = ((ActivitySearchBinding)binding).tabBar;
        relatedTagFlowLayout = ((ActivitySearchBinding)binding).hotTagLayout;

        toolBar.showSearchBar();
        searchEditText = toolBar.getSearchEditText();
        // autoFocus starts true, so the search box takes focus when the screen opens.
        if (autoFocus) {
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
        }
        // Starts with whatever history the view model holds at this moment; later changes arrive
        // through showHistory.
        hotWordsAdapter = new HistoryAdapter(this, (List) ((SearchHistoryViewModel)viewModel).getHistory().getValue());
        hotWordsFlowLayout.setAdapter(hotWordsAdapter);
        relatedTagAdapter = new HistoryAdapter(this, new ArrayList<>());
        relatedTagFlowLayout.setAdapter(relatedTagAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        relatedWordsRecyclerView.setLayoutManager(layoutManager);
        relatedWordsAdapter = new RelatedWordsAdapter(this);
        relatedWordsAdapter.setLifecycleOwner(viewModel);
        relatedWordsRecyclerView.setAdapter(relatedWordsAdapter);
    }

    /**
     * Builds the result pager the first time a search runs; later searches go to searchInTabs
     * instead. Each fragment gets the activity's intent extras and the key; the video tab uses
     * type 2 and the picture tab type 1, which SearchResultFragment maps to its page names.
     */
    public void showResults(String key) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.search_video));
        titles.add(getString(R.string.search_picture));
        titles.add(getString(R.string.search_user));
        FragmentManager fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        videoFragment = new SearchResultFragment();
        videoFragment.setArguments(getIntent().getExtras());
        videoFragment.setKeywordAndType(key, 2);
        pictureFragment = new SearchResultFragment();
        pictureFragment.setArguments(getIntent().getExtras());
        pictureFragment.setKeywordAndType(key, 1);
        userFragment = new SearchFragment();
        userFragment.setArguments(getIntent().getExtras());
        userFragment.setKey(key);
        fragments.add(videoFragment);
        fragments.add(pictureFragment);
        fragments.add(userFragment);
        // A limit of 4 covers all three tabs, so none is destroyed while swiping and each keeps
        // its loaded results.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabFragmentPagerAdapter<>(fm, titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setTabItemResources(R.layout.tab_view, R.id.tab_label);//自定义tab
        tabBar.setViewPager(viewPager);
        tabBar.setmLineResource(getResources().getDrawable(R.drawable.icon_indicator));
        tabBar.setTabStripWidth(getResources().getDimensionPixelSize(R.dimen.view_dimen_39));
        tabBar.setTabStripHeight(getResources().getDimensionPixelSize(R.dimen.view_dimen_13));

        // Switches from the idle view to the results and hides the suggestions.
        resultContainer.setVisibility(View.VISIBLE);
        relatedWordsRecyclerView.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboardDelayed(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Shared-element names are resolved by the tab currently shown when it is a
            // BaseVideoPictureListFragment; the user tab adds no mapping.
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (fragments.get(viewPager.getCurrentItem()) instanceof BaseVideoPictureListFragment) {
                        ((BaseVideoPictureListFragment) fragments.get(viewPager.getCurrentItem())).mapSharedElements(names, sharedElements);
                    }
                }
            });
        }
    }

    public LinearLayout getResultContainer() {
        return resultContainer;
    }

    @Override
    public void initData2() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text typed by the user loads suggestions and shows the keyboard if it
                // is hidden. Empty text, or text written by applyKeyword, only hides the
                // suggestion list.
                if (!searchEditText.getText().toString().equals("") && !keywordSetByCode) {
                    ((SearchHistoryViewModel) viewModel).loadRelatedWords(s.toString());
                    if (!keyboardVisible) {
                        KeyboardUtils.showKeyboard(SearchActivity.this, searchEditText);
                    }
                } else {
                    relatedWordsRecyclerView.setVisibility(View.GONE);
                }
                // Reset after every change, so only the single edit made by code is skipped.
                keywordSetByCode = false;
            }
        });

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Other actions return false so the editor keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box with a default hot word searches that word through setKeyword,
                // which reaches applyKeyword through the keyword observer; for example, an empty
                // box with defaultSearch "cats" runs a search for "cats".
                if (TextUtils.isEmpty(searchEditText.getText())
                        && ((SearchHistoryViewModel) viewModel).getHotWords().getValue() != null
                        && ((SearchHistoryViewModel) viewModel).getHotWords().getValue().defaultSearch != null) {
                    ((SearchHistoryViewModel) viewModel).setKeyword(
                            ((SearchHistoryViewModel) viewModel).getHotWords().getValue().defaultSearch);
                    return true;
                }
                // Empty box and no default word: the action is consumed and nothing is searched.
                if (TextUtils.isEmpty(searchEditText.getText())) {
                    return true;
                }
                keyword = searchEditText.getText().toString();
                // The pager is reused if it already exists and built otherwise; either way the
                // keyword is then saved to history.
                if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
                    searchInTabs(keyword);
                } else {
                    showResults(keyword);
                }
                ((SearchHistoryViewModel) viewModel).saveHistory(keyword);
                return true;
            } else {
                return false;
            }
        });

        KeyboardListener.attach(this).setCallback(new KeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown() {
                keyboardVisible = true;
                toolBar.showCancelButton();
                // Sizes the suggestion list the first time the keyboard appears with a usable
                // window frame.
                adjustListHeight();
            }

            @Override
            public void onKeyboardHidden() {
                keyboardVisible = false;
                // Only in the idle state, with no results showing, does hiding the keyboard clear
                // the suggestions and the text; while results are visible, the query stays.
                if (resultContainer.getVisibility() == View.GONE) {
                    toolBar.hideCancelButton();
                    relatedWordsAdapter.clearData();
                    relatedWordsRecyclerView.setVisibility(View.GONE);
                    // Setting null text runs afterTextChanged with empty text, which only hides
                    // the list and resets keywordSetByCode.
                    searchEditText.setText(null);
                }
            }
        });

        toolBar.setOnCancelListener(v -> onCancelSearch(v));

        hotWordsAdapter.setOnClickItemListener(item -> onHotWordSearch(item));

        relatedTagAdapter.setOnClickItemListener(item -> onRelatedWordSearch(item));

        ((SearchHistoryViewModel) viewModel).getKeyword().observe(this, key -> applyKeyword(key));

        ((SearchHistoryViewModel) viewModel).getRelatedWords()
                .observe(this, relatedWordsData -> showRelatedWords(relatedWordsData));

        ((SearchHistoryViewModel) viewModel).getHistory().observe(this, history -> showHistory(history));

        ((SearchHistoryViewModel) viewModel).getHotWords()
                .observe(this, hotWords -> showDefaultHotWords(hotWords));
    }

    /**
     * Returns to the idle state: results hidden, suggestions cleared, autoplay turned off on the
     * video tab once the pager exists, and the search box emptied.
     */
    private void onCancelSearch(View v) {
        KeyboardUtils.hideKeyboardDelayed(this);
        relatedWordsAdapter.clearData();
        resultContainer.setVisibility(View.GONE);
        relatedWordsRecyclerView.setVisibility(View.GONE);
        if (pagerAdapter != null && pagerAdapter.getCount() != 0 && videoFragment != null) {
            ((AutoPlayRecyclerView) videoFragment.getRecycleView()).setAutoPlay(false);
        }
        searchEditText.setText(null);
    }

    private void onHotWordSearch(String item) {
        ((SearchHistoryViewModel) viewModel).setKeyword(item);
    }

    private void onRelatedWordSearch(String item) {
        ((SearchHistoryViewModel) viewModel).setKeyword(item);
    }

    /**
     * Runs for every keyword the view model emits, from tags, the default hot word or elsewhere.
     * The flag is set before setText so the watcher skips suggestions for this text, and the
     * cursor is moved to the end of it.
     */
    private void applyKeyword(String key) {
        keywordSetByCode = true;
        searchEditText.setText(key);
        keyword = key;
        searchEditText.setSelection(keyword.length());
        if (!toolBar.isCancelShown()) {
            toolBar.showCancelButton();
        }
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            searchInTabs(keyword);
        } else {
            showResults(keyword);
        }
        ((SearchHistoryViewModel) viewModel).saveHistory(keyword);
    }

    private void showRelatedWords(RelatedWordsData relatedWordsData) {
        // Suggestions appear only for a non-empty list; a null or empty list hides them.
        if (relatedWordsData.relatedWords != null && relatedWordsData.relatedWords.size() > 0) {
            if (relatedWordsRecyclerView.getVisibility() == View.GONE) {
                relatedWordsRecyclerView.setVisibility(View.VISIBLE);
            }
            relatedWordsAdapter.setKeywords(relatedWordsData.pwords);
            relatedWordsAdapter.setData(relatedWordsData.relatedWords);
        } else {
            relatedWordsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showHistory(List history) {
        // The history container is hidden when the list is empty, but the empty list still goes to
        // the adapter so old entries disappear.
        if (history.size() == 0) {
            ((ActivitySearchBinding)binding).container.setVisibility(View.GONE);
        } else {
            ((ActivitySearchBinding)binding).container.setVisibility(View.VISIBLE);
        }
        hotWordsAdapter.setData(history);
    }

    private void showDefaultHotWords(DefaultHotWordsData hotWords) {
        // A null reply or a null hot list leaves the hint and tags as they were.
        if (hotWords == null || hotWords.hotSearchList == null) {
            return;
        }
        if (hotWords.defaultSearch != null) {
            searchEditText.setHint(hotWords.defaultSearch);
        }
        // An empty hot list hides historyLayout, yet the empty list is still handed to the
        // adapter.
        if (AppUtils.isListEmpty(hotWords.hotSearchList)) {
            ((ActivitySearchBinding)binding).historyLayout.setVisibility(View.GONE);
        } else {
            ((ActivitySearchBinding)binding).historyLayout.setVisibility(View.VISIBLE);
        }
        relatedTagAdapter.setData(hotWords.hotSearchList);
    }

    /**
     * The list fills the visible window below the toolbar; for example, a frame bottom of 1200 px
     * and a 150 px toolbar give 1050 px. A bottom of 0 leaves listHeight at 0, so the next
     * keyboard show tries again.
     */
    private void adjustListHeight() {
        if (listHeight != 0) {
            return;
        }
        View dialogView = findViewById(android.R.id.content);
        Rect r = new Rect();
        dialogView.getWindowVisibleDisplayFrame(r);
        if (r.bottom != 0) {
            listHeight = r.bottom - toolBar.getMeasuredHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    relatedWordsRecyclerView.getLayoutParams();
            params.height = listHeight;
            relatedWordsRecyclerView.requestLayout();
        }
    }

    /**
     * search in all tabs with new key
     * @param key key to search
     */
    private void searchInTabs(String key) {
        // The tab on screen is reloaded now; the others are re-initialised with the new key.
        for (int i = 0; i < fragments.size(); i++) {
            BaseViewModelFragment fragment = fragments.get(i);
            fragment.setKey(key);
            if (i == viewPager.getCurrentItem()) {
                fragment.reloadData();
            } else {
                fragment.initData();
            }
        }
        KeyboardUtils.hideKeyboardDelayed(this);
        resultContainer.setVisibility(View.VISIBLE);
        relatedWordsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        ((SearchHistoryViewModel) viewModel).observeRepository();
    }

    protected SearchHistoryViewModel createSearchViewModel() {
        // Stores the instance in the inherited viewModel field as well as returning it; every cast
        // to SearchHistoryViewModel in this class reads that field.
        viewModel = ViewModelProviders.of(this).get(SearchHistoryViewModel.class);
        return (SearchHistoryViewModel) viewModel;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Before the first search there are no fragments, so there is nothing to restore.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Each video or picture tab gets the returned data to restore its picture position;
            // the user tab is skipped.
            if (fragments.get(i) instanceof BaseVideoPictureListFragment) {
                BaseVideoPictureListFragment fragment = (BaseVideoPictureListFragment) fragments.get(i);
                fragment.restorePicturePosition(data);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
