/*
 * Lets player controls toggle full-screen mode and forward toolbar and back events.
 */
package com.gardavan.hifun.video;

public interface FullScreenController {
    void enterFullScreen();
    void exitFullScreen();
    boolean isFullScreen();
    void onToolbarToggle();

    void onBackPressed();
}
