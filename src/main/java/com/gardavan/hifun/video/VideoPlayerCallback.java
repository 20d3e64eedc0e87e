/*
 * Callbacks for video start, pause and release, plus access to the player view.
 */
package com.gardavan.hifun.video;

import android.view.View;

public interface VideoPlayerCallback {

    void onVideoStart();

    void onVideoPause();

    void onVideoRelease();

    View getPlayerView();
}
