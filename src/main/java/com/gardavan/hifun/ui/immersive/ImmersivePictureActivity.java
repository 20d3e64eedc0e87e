/*
 * Picture variant of the immersive screen: it picks the view model loader from immersiveType and
 * runs the picture shared-element transition. On API 21 and up it postpones the enter transition,
 * starts it after 100 ms, and maps the transition name of the opening picture onto the current
 * item's preload view. firstTransition and postponedReady track which mapping pass is running, and
 * when the transition ends the picture menu is shown and collect state is confirmed.
 */
package com.gardavan.hifun.ui.immersive;

import android.app.SharedElementCallback;
import android.os.Build;
import android.transition.Transition;
import android.view.View;

import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.ui.immersive.view.PictureItemView;
import com.gardavan.hifun.ui.immersive.view.VideoItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

import java.util.List;
import java.util.Map;

public class ImmersivePictureActivity extends ImmersiveBaseActivity {
    /**
     * Stays true until the first mapping that happens before the delayed start; mappings made
     * after that are treated as the return mapping.
     */
    private boolean firstTransition = true;
    /**
     * Set once the delayed start has run, so a later first-pass mapping only confirms collect
     * state.
     */
    private boolean postponedReady;

    @Override
    protected void initListener() {
        // Type 3 loads a plain page, 1 by tag, 2 by topic name and type, 5 by challenge id and
        // type, and 4 by search keyword; any other type loads nothing. The base class calls this
        // again after a login event.
        switch (immersiveType) {
            case 3:
                ((ImmersiveViewModel) viewModel).loadFeedPage(feedList, immersiveType, tagPage);
                break;
            case 1:
                ((ImmersiveViewModel) viewModel).loadFeedPageByTag(feedList, immersiveType, tagPage, tagData);
                break;
            case 2:
                ((ImmersiveViewModel) viewModel).loadFeedPageByTopic(feedList, immersiveType, tagPage, tagName, tagType);
                break;
            case 5:
                ((ImmersiveViewModel) viewModel).loadFeedPageByUser(feedList, immersiveType, tagPage, challengeId, challengeType);
                break;
            case 4:
                ((ImmersiveViewModel) viewModel).loadFeedPageByKeyword(feedList, immersiveType, tagPage, searchKey, searchType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData2() {
        super.initData2();
    }

    @Override
    protected void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportPostponeEnterTransition();
            // The transition starts after 100 ms whether or not the feed has loaded yet.
            MainHandler2.getInstance().postDelayed(() -> startEnterTransition(), 100);
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    String transitionName;
                    // The name is the entry at picturePosition in fullPicList when that list is
                    // non-empty, otherwise in picList; either way the index must exist.
                    if (feedList.get(position).summary.fullPicList.size() > 0) {
                        transitionName = feedList.get(position).summary.fullPicList.get(picturePosition);
                    } else {
                        transitionName = feedList.get(position).summary.picList.get(picturePosition);
                    }

                    if (observeViewModel() != null && !(observeViewModel() instanceof VideoItemView)) {
                        PictureItemView itemView = (PictureItemView) observeViewModel();
                        // Before the delayed start, the first mapping swaps in the preload view
                        // and clears firstTransition. After the start, it only confirms collect
                        // state. Later mappings remap only when the user is back on the opening
                        // item. Video items are never remapped.
                        if (firstTransition) {
                            if (postponedReady) {
                                itemView.onCollectConfirmed();
                            } else {
                                firstTransition = false;
                                sharedElements.clear();
                                if (itemView.getPreload() != null) {
                                    sharedElements.put(transitionName, itemView.getPreload());
                                }
                            }
                        } else if (getCurrentPosition() == position) {
                            sharedElements.clear();
                            if (itemView.getPreload() != null) {
                                // The current picture is captured into the preview first, so the
                                // exiting shared element shows what is on screen now.
                                itemView.captureToPreview();
                                sharedElements.put(transitionName, itemView.getPreload());
                            }
                        }
                    }
                }
            });
            Transition enter = getWindow().getEnterTransition();
            enter.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (observeViewModel() instanceof PictureItemView) {
                        PictureItemView itemView = (PictureItemView) observeViewModel();
                        // Once the enter transition finishes, the menu for the opening picture is
                        // shown and collect state is confirmed.
                        itemView.showItemMenu(picturePosition);
                        itemView.onCollectConfirmed();
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    private void startEnterTransition() {
        supportStartPostponedEnterTransition();
        // The flag is set after the start call; repeated start calls are ignored by the base class
        // guard.
        postponedReady = true;
    }

}
