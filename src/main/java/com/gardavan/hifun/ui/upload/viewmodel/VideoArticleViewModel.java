/*
 * Holds a video-article draft: the entry kept in coverPicLive, whose path prepareVideo treats as
 * the video file, plus the tags and an uploading flag. uploadCoverPic uploads that file and stores
 * the returned url on the entry. publish derives file names from its path. publishWithMetadata
 * reads the height, width and duration and grabs a frame on a background task, saves the frame as
 * a JPEG, uploads it in the callback, and then sends the article from buildVideoArticle through
 * saveArticle.
 */
package com.gardavan.hifun.ui.upload.viewmodel;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.Task;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.SendArticleData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.model.VideoInfo;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.HorizontalInfo;
import com.gardavan.hifun.net.info.UploadArticleData;
import com.gardavan.hifun.ui.upload.ks3.UploadCallback;
import com.gardavan.hifun.ui.upload.presenter.UploadPresenter;
import com.gardavan.hifun.util.BitmapUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.StorageUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoArticleViewModel extends RouteViewModel {

    private String videoPath;

    private String coverPath;

    private String videoFileName;

    private String coverFileName;

    private String outputPath;

    private String title;

    /**
     * A plain field rather than an observable. setCoverAndUpload sets it and either upload
     * callback clears it; while it is set, publish and setCoverAndUpload return at once.
     */
    private boolean uploading = false;

    private MutableLiveData<List<TagData>> tagsLive = new MutableLiveData<>();

    private MutableLiveData<UploadPicData> coverPicLive = new MutableLiveData<>();

    private UploadPresenter publisher;

    public VideoArticleViewModel() {
        super();
        publisher = new UploadPresenter(this);
        tagsLive.setValue(new ArrayList());
    }

    public boolean isUploading() {
        return uploading;
    }

    public MutableLiveData<List<TagData>> getTagsLive() {
        return tagsLive;
    }

    /**
     * Ignored while an upload runs, so a second call cannot start a parallel upload.
     */
    public void setCoverAndUpload(UploadPicData picData) {
        if (uploading) {
            return;
        }
        uploading = true;
        coverPicLive.setValue(picData);
        uploadCoverPic();
    }

    /**
     * Stores the entry without uploading it.
     */
    public void setCoverPic(UploadPicData picData) {
        coverPicLive.setValue(picData);
    }

    /**
     * Uploads the entry's file with type 4, while the frame taken later goes up with type 2. Its
     * status moves to 1 and then to 2 or -1.
     */
    public void uploadCoverPic() {
        final UploadPicData picData = coverPicLive.getValue();

        picData.status.set(1);

        publisher.uploadFile(picData.path, 4, new UploadCallback() {

            @Override
            public void onFailure(int statusCode, com.ksyun.ks3.exception.Ks3Error error, Header[] headers, String res, Throwable t,
                                  StringBuffer oss_error) {
                picData.status.set(-1);
                picData.progress.set(0.0);
                // Clearing the flag on failure lets setCoverAndUpload start another attempt.
                uploading = false;
            }

            @Override
            public void onSuccess(String remotePath) {
                picData.status.set(2);
                // The url stored here is later sent as the video's url when the article is built.
                picData.url = remotePath;
                picData.progress.set(100.0);
                uploading = false;
            }

            @Override
            public void onProgress(double progress) {
                super.onProgress(progress);
                if (progress > picData.progress.get()) {
                    picData.progress.set(progress);
                }
            }
        });

    }

    public MutableLiveData<UploadPicData> getCoverPicLive() {
        return coverPicLive;
    }

    /**
     * The title is kept in a field because the final upload callback reads it much later.
     */
    public void publish(String title, List<ChallengeData> selectedChallengers) {
        if (uploading) {
            return;
        }

        navigateToPath(HiFunApp.getAppContext().getString(R.string.uploading));

        this.title = title;
        prepareVideo(coverPicLive.getValue(), selectedChallengers);
    }

    private void prepareVideo(UploadPicData videoPicData,
                              List<ChallengeData> selectedChallengers) {
        videoPath = videoPicData.path;
        // An empty path ends the flow here.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // For a path such as /sdcard/DCIM/clip.mp4, coverFileName becomes clip.jpg and
        // videoFileName becomes clip.mp4.
        coverFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf(".")) + ".jpg";
        videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        outputPath = StorageUtils.getStorageDir() + "/" + videoFileName;

        publishWithMetadata(selectedChallengers);
    }

    /**
     * Reads videoPath, coverFileName and title from fields, so publish and prepareVideo must have
     * set them first.
     */
    public void publishWithMetadata(List<ChallengeData> selectedChallengers) {
        // 后台读取视频信息并截取首帧作为封面，完成后在主线程上传封面并发布
        BackgroundExecutor.getInstance().execute(new Task() {

            @Override
            public VideoInfo compute() {
                VideoInfo videoInfo = new VideoInfo();

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();

                try {
                    mmr.setDataSource(videoPath);

                    // A missing key makes valueOf throw. The catch then returns null, so nothing
                    // is uploaded or saved.
                    videoInfo.height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    videoInfo.width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoInfo.duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Bitmap bitmap = mmr.getFrameAtTime();
                    if (bitmap == null) {
                        return null;
                    }
                    // coverPath is written here on the background task and read in the callback
                    // below.
                    coverPath = BitmapUtils.saveBitmapAsPath(bitmap, coverFileName);
                } catch (
                        Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    // Always released, also after a failure. Since API 29 release declares IOException.
                    try {
                        mmr.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }

                return videoInfo;
            }

            @Override
            public boolean isCallbackOnMainThread() {
                // Requests the callback on the main thread, where the upload and navigation below
                // run.
                return true;
            }

        }, new Task.Callback() {

            @Override
            public void call(Object result) {
                onVideoInfoReady((VideoInfo) result);
            }

            public void onVideoInfoReady(final VideoInfo info) {
                // A null result means the metadata read, the frame grab or the save failed.
                if (info == null) {
                    navigateToTab(HiFunApp.getAppContext().getString(R.string.publish_failed));
                    return;
                }

                publisher.uploadFile(coverPath, 2, new UploadCallback() {

                    @Override
                    public void onFailure(int statusCode, com.ksyun.ks3.exception.Ks3Error error, Header[] headers, String res,
                                          Throwable t, StringBuffer oss_error) {
                        LogUtils.logError("upload video cover failed .throwable is " + t);
                        navigateToTab(HiFunApp.getAppContext().getString(R.string.publish_failed));
                    }

                    @Override
                    public void onSuccess(String remotePath) {
                        // The frame's url becomes the cover, and the url uploaded earlier from
                        // coverPicLive becomes the video url.
                        info.cover = remotePath;
                        info.url = coverPicLive.getValue().url;

                        // On success it shows the success tab and finishes; on failure it shows
                        // the failed tab.
                        publisher.saveArticle(buildVideoArticle(title, tagsLive.getValue(),
                                info, selectedChallengers), new RequestMultiplyCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                onPublished((SendArticleData) result);
                            }

                            public void onPublished(SendArticleData data) {
                                navigateToTab(HiFunApp.getAppContext().getString(R.string.publish_success));
                                navigateFinish();
                            }

                            @Override
                            public void onFail(BaseException e) {
                                LogUtils.logError("publish failed", e);
                                navigateToTab(HiFunApp.getAppContext().getString(R.string.publish_failed));
                            }
                        });
                    }
                });
            }

        });
    }

    public void setTags(List<TagData> tagInfos) {
        tagsLive.setValue(tagInfos);
    }

    public void removeTag(int index) {
        List<TagData> tagData = tagsLive.getValue();
        tagData.remove(index);
        tagsLive.setValue(tagData);
    }

    /**
     * Builds one row with a single video cell of contentType 3 at positionIndex 0, with
     * articleType 2, and sets pictureList to the coverPicLive entry alone.
     */
    public UploadArticleData buildVideoArticle(String title, List<TagData> tagInfos, VideoInfo info,
                                               List<ChallengeData> selectedChallengers) {
        UploadArticleData data = new UploadArticleData();

        data.appId = 21010;

        data.uuid = AccountManager2.getInstance().getUuid();

        data.from = 1;

        data.title = title;

        List<Long> topicIdList = new ArrayList<>();
        if (selectedChallengers != null && selectedChallengers.size() > 0) {
            for (int i = 0; i < selectedChallengers.size(); i++) {
                ChallengeData topic = selectedChallengers.get(i);
                // A topic uses its id when that is non-zero and falls back to topicId otherwise.
                if (topic.id != 0) {
                    topicIdList.add(topic.id);
                } else {
                    topicIdList.add(topic.topicId);
                }
            }
        }
        data.topicInfo = topicIdList;

        data.tagInfos = tagInfos;

        data.articleType = 2;

        UploadArticleData.MixedContent mixedContent = new UploadArticleData.MixedContent();

        List<HorizontalInfo> hlist = new ArrayList<>();

        HorizontalInfo horizontalInfo = new HorizontalInfo();
        List<HorizontalInfo.VerticalInRowInfo> vlist = new ArrayList<>();
        HorizontalInfo.VideoVerticalInRowInfo videoInfo = new HorizontalInfo.VideoVerticalInRowInfo();
        videoInfo.contentType = 3;
        videoInfo.positionIndex = 0;
        videoInfo.videoInfo = info;
        vlist.add(videoInfo);
        horizontalInfo.verticalInRow = vlist;
        hlist.add(horizontalInfo);

        mixedContent.horizontal = hlist;

        data.mixedContent = mixedContent;

        List<UploadPicData> cover = new ArrayList<>();
        cover.add(coverPicLive.getValue());
        data.pictureList = cover;

        data.challengeDataList = selectedChallengers;

        return data;
    }

    /**
     * Passing null for the video info means the stored draft carries no video metadata; it is
     * saved under param_local_article_video.
     */
    public void saveLocal(String title, List<ChallengeData> selectedChallengers) {
        UploadArticleData info = buildVideoArticle(title, tagsLive.getValue(),
                null, selectedChallengers);
        String content = new Gson().toJson(info);
        PrefsStore.setStringSafely("param_local_article_video", content);
        LogUtils.logDebug("save local article success,info = " + content);
    }

    /**
     * The presenter is disposed when the view model is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (publisher != null) {
            publisher.dispose();
        }
    }

}
