package com.gardavan.hifun.imageload.progress;

public interface ProgressListener {
    /**
     *
     * @param finished true=下载完成
     * @param progress 进度0-100
     * @param bytesRead 已读取的byte数
     * @param contentLength 总byte
     */
    public void onProgress(boolean finished, int progress, long bytesRead, long contentLength);
}
