package com.xiaomi.gamecenter.basicsdk;

/**
 * Called once by MiSDK.init when its setup is done.
 */
public interface InitListener {
    void onInitComplete();
}
