/*
 * Callbacks through which downloadFile reports periodic progress and completion.
 */
package com.gardavan.hifun.update;

public interface ProgressListener {

    void onProgress(int count, float progress);

    void onFinish();
}
