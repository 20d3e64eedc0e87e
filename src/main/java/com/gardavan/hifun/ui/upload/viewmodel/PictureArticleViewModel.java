/*
 * Holds a picture-article draft, made of the picture list, the chosen tags and an uploading flag,
 * and uploads the pictures one after another before publishing. addPics starts uploadPic on the
 * first new picture. Each upload callback calls uploadNextPic, which takes the first picture still
 * in status 0 and clears the flag once none is left. publish and saveLocal both build their
 * request through buildArticle, which turns each picture into its own row, in list order.
 * onCleared disposes the presenter.
 */
package com.gardavan.hifun.ui.upload.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.SendArticleData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.HorizontalInfo;
import com.gardavan.hifun.net.info.UploadArticleData;
import com.gardavan.hifun.ui.upload.ks3.UploadCallback;
import com.gardavan.hifun.ui.upload.presenter.UploadPresenter;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.xiaomi.gamecenter.common.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class PictureArticleViewModel extends RouteViewModel {

    /**
     * The value stays null until the first addPics call; addPics, removePic and movePic then
     * change this same list object in place.
     */
    private MutableLiveData<List<UploadPicData>> uploadPicsLive = new MutableLiveData<>();

    private MutableLiveData<List<TagData>> tagsLive = new MutableLiveData<>();

    /**
     * movePic points this at the same list object that uploadPicsLive holds, so its swaps already
     * change the live list; restoreOrder only sets it again so that observers are notified.
     */
    private List<UploadPicData> uploadPicList = new ArrayList<>();

    private UploadPresenter publisher;

    /**
     * Set when an upload chain starts and cleared only when uploadNextPic finds no picture in
     * status 0.
     */
    public ObservableBoolean uploading = new ObservableBoolean(false);

    public boolean isUploading() {
        return uploading.get();
    }

    /**
     * A picture without a url is one that has not finished uploading or has failed, so either case
     * blocks publishing.
     */
    public boolean canPublish() {
        if (isUploading()) {
            return false;
        }

        for (int i = 0; i < uploadPicsLive.getValue().size(); i++) {
            if (TextUtils.isEmpty(uploadPicsLive.getValue().get(i).url)) {
                return false;
            }
        }

        return true;
    }

    public MutableLiveData<List<TagData>> getTagsLive() {
        return tagsLive;
    }

    public PictureArticleViewModel() {
        super();
        publisher = new UploadPresenter(this);
        // Starting with an empty list gives removeTag and buildArticle a list to work on before
        // any setTags call.
        tagsLive.setValue(new ArrayList());
    }

    public MutableLiveData<List<UploadPicData>> getUploadPicsLive() {
        return uploadPicsLive;
    }

    /**
     * The first call takes the passed list itself as the live value. Later calls append to the
     * existing list and, if no upload is running, start at lastSize, the index of the first new
     * picture; with 3 pictures present and 2 added, the upload starts at index 3.
     */
    public void addPics(List<UploadPicData> pics) {
        if (uploadPicsLive.getValue() == null) {
            uploadPicsLive.setValue(pics);
            if (!CommonUtils.isEmpty(pics)) {
                uploading.set(true);
                uploadPic(0);
            }
        } else {
            if (!CommonUtils.isEmpty(pics)) {
                int lastSize = uploadPicsLive.getValue().size();
                List<UploadPicData> currentPics = uploadPicsLive.getValue();
                currentPics.addAll(pics);
                uploadPicsLive.setValue(currentPics);

                if (!uploading.get()) {
                    uploading.set(true);
                    uploadPic(lastSize);
                }
            }
        }
    }

    // 状态：0 待上传，1 上传中，2 成功，-1 失败
    private void uploadPic(final int topIndex) {
        // A picture that has already succeeded is skipped by moving on to the next one still
        // waiting.
        if (uploadPicsLive.getValue().get(topIndex).status.get() == 2) {
            uploadNextPic();
            return;
        }

        final UploadPicData pic = uploadPicsLive.getValue().get(topIndex);

        // Setting status 1 before the upload starts keeps uploadNextPic from choosing this picture
        // again.
        pic.status.set(1);

        // Callbacks update the picture object captured here, not whatever holds the index later.
        publisher.uploadFile(pic.path, 2, new UploadCallback() {

            @Override
            public void onFailure(int statusCode, com.ksyun.ks3.exception.Ks3Error error, Header[] headers, String res, Throwable t,
                                  StringBuffer oss_error) {
                // uploadNextPic passes over status -1, so a failed picture waits until retryUpload
                // sets it back to 0.
                pic.status.set(-1);
                pic.progress.set(0.0);
                uploadNextPic();
            }

            @Override
            public void onSuccess(String remotePath) {
                pic.status.set(2);
                pic.url = remotePath;
                pic.progress.set(100.0);
                uploadNextPic();
            }

            @Override
            public void onProgress(double progress) {
                super.onProgress(progress);
                // Progress only moves forward, so a lower report does not move the bar back;
                // onRetry resets it to 0 first.
                if (progress > pic.progress.get()) {
                    pic.progress.set(progress);
                }
            }

            @Override
            public void onRetry() {
                pic.progress.set(0.0);
                super.onRetry();
            }
        });
    }

    /**
     * The scan always starts at index 0, so a picture reset by retryUpload ahead of later ones is
     * uploaded first.
     */
    public void uploadNextPic() {
        for (int i = 0; i < uploadPicsLive.getValue().size(); i++) {
            if (uploadPicsLive.getValue().get(i).status.get() == 0) {
                uploadPic(i);
                return;
            }
        }
        uploading.set(false);
    }

    public void removePic(int index) {
        uploadPicsLive.getValue().remove(index);
    }

    /**
     * Ignored while uploads run. Otherwise it shows the uploading page. On success it goes back,
     * shows the success tab and finishes; on failure it goes back and shows the failed tab.
     */
    public void publish(String title, List<ChallengeData> selectedChallengers, int countInSummary) {
        if (uploading.get()) {
            return;
        }

        navigateToPath(HiFunApp.getAppContext().getString(R.string.uploading));

        publisher.submitArticle(buildArticle(title, tagsLive.getValue(),
                uploadPicsLive.getValue(), countInSummary, selectedChallengers), new RequestMultiplyCallback() {
            @Override
            public void onSuccess(Object result) {
                onPublished((SendArticleData) result);
            }

            public void onPublished(SendArticleData data) {
                navigateBack();
                navigateToTab(HiFunApp.getAppContext().getString(R.string.publish_success));
                navigateFinish();
            }

            @Override
            public void onFail(BaseException e) {
                LogUtils.logError("publish failed", e);
                navigateBack();
                navigateToTab(HiFunApp.getAppContext().getString(R.string.publish_failed));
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
     * Moves one item by swapping it with its neighbour step by step, which shifts the items in
     * between. For [A,B,C,D] with from 0 and to 2, the swaps (0,1) and (1,2) give [B,C,A,D].
     */
    public void movePic(int from, int to) {
        uploadPicList = uploadPicsLive.getValue();
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(uploadPicList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(uploadPicList, i, i - 1);
            }
        }
    }

    public void restoreOrder() {
        if (CommonUtils.isEmpty(uploadPicList)) {
            return;
        }
        uploadPicsLive.setValue(uploadPicList);
    }

    /**
     * Only a failed picture is queued again. If no upload is running, this starts the chain;
     * otherwise the running chain reaches the picture through uploadNextPic.
     */
    public void retryUpload(UploadPicData picData) {
        if (picData.status.get() == -1) {
            picData.status.set(0);
            if (!this.isUploading()) {
                uploading.set(true);
                uploadNextPic();
            }
        }
    }

    /**
     * The draft is serialized with Gson and stored under the key param_local_article_picture.
     */
    public void saveLocal(String title, List<ChallengeData> selectedChallengers, int POSITION_COUNT_IN_SUMMARY) {
        UploadArticleData info = buildArticle(title, tagsLive.getValue(),
                uploadPicsLive.getValue(), POSITION_COUNT_IN_SUMMARY, selectedChallengers);
        String content = new Gson().toJson(info);
        PrefsStore.setStringSafely("param_local_article_picture", content);
        LogUtils.logDebug("save local article success,info = " + content);
    }

    public UploadArticleData buildArticle(String title, List<TagData> tagInfos,
                                          List<UploadPicData> picDatas, int countInSummary,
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

        data.articleType = 1;

        UploadArticleData.MixedContent mixedContent = new UploadArticleData.MixedContent();

        List<HorizontalInfo> horizontalInfos = new ArrayList<>();

        // Each picture becomes its own row holding one cell of contentType 2 whose content is the
        // uploaded url.
        for (int i = 0; i < picDatas.size(); i++) {
            HorizontalInfo hInfo = new HorizontalInfo();
            List<HorizontalInfo.VerticalInRowInfo> vInfo = new ArrayList<>();
            HorizontalInfo.VerticalInRowInfo picInfo = new HorizontalInfo.VerticalInRowInfo();
            picInfo.contentType = 2;
            picInfo.content = picDatas.get(i).url;
            // 前 countInSummary 张作为摘要图
            if (i < countInSummary) {
                // With countInSummary 3 and 5 pictures, indexes 0 to 2 get picType 1 and
                // picSummaryIdx 0 to 2, while indexes 3 and 4 get picType 0.
                picInfo.picType = 1;
                picInfo.picSummaryIdx = i;
            } else {
                picInfo.picType = 0;
            }
            vInfo.add(picInfo);
            hInfo.verticalInRow = vInfo;
            horizontalInfos.add(hInfo);
        }

        mixedContent.horizontal = horizontalInfos;

        data.mixedContent = mixedContent;

        // pictureList comes from the live list, not from the picDatas argument.
        data.pictureList = uploadPicsLive.getValue();

        data.challengeDataList = selectedChallengers;

        return data;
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
