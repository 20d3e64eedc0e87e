/*
 * Video variant of the immersive screen: it loads nothing itself, shows the Intent's list, and
 * moves on to the next item whenever the view model posts a toast message. On API 22 and up it
 * postpones the enter transition for 300 ms and maps the opening video's first URL onto the
 * current item's cover view, then starts playback once the transition ends.
 */
package com.gardavan.hifun.ui.immersive;

import android.app.SharedElementCallback;
import android.os.Build;
import android.transition.Transition;
import android.view.View;

import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.ui.immersive.view.VideoItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

import java.util.List;
import java.util.Map;

public class ImmersiveVideoActivity extends ImmersiveBaseActivity {

    /**
     * Loads nothing here, so after a login event the base class only trims the list to the current
     * item.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData2() {
        super.initData2();
        ((ImmersiveViewModel) viewModel).getToastMessage().observe(this, message -> scrollToNextItem(message));
    }

    private void scrollToNextItem(String message) {
        // From item 3 of 5 the list scrolls to 4; on the last item nothing happens.
        int currentPosition = getCurrentPosition();
        int nextPosition = currentPosition + 1;
        if (nextPosition < adapter.getCurrentList().size()) {
            recyclerView.smoothScrollToPosition(nextPosition);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            supportPostponeEnterTransition();
            MainHandler2.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    supportStartPostponedEnterTransition();
                }
            }, 300);
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Mapping happens only while item 0 is first visible, and the cast assumes
                    // that item is a VideoItemView. The key is the opening item's first video URL.
                    if (getCurrentPosition() == 0) {
                        VideoItemView itemView = (VideoItemView) observeViewModel();
                        sharedElements.clear();
                        sharedElements.put(feedList.get(position).summary.videoList.get(0).url, itemView.getVideoPlayerView().getCoverView());
                    }
                }
            });

            Transition enterTransition = getWindow().getEnterTransition();
            enterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    final VideoItemView itemView = (VideoItemView) observeViewModel();
                    // Playback is posted to the main handler so it starts after the transition
                    // callback returns; the cast assumes the current item is a video.
                    MainHandler2.getInstance().post(()-> startPlayback(itemView));
                }

                private void startPlayback(VideoItemView itemView){
                    itemView.getVideoPlayerView().startPlayback();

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
}
