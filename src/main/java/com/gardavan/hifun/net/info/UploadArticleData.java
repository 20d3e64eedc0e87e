/*
 * Body for publishing an article. It carries the app and author, the origin, title and type, tags,
 * topic ids, pictures and challenges. It also holds a mixed content block whose horizontal list
 * contains the multi-picture modules.
 */
package com.gardavan.hifun.net.info;

import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.UploadPicData;

import java.util.List;

public class UploadArticleData extends BaseInfo {

    public int appId;
    public long uuid;
    public int from;
    public String title;
    public int articleType;
    public List<TagData> tagInfos;
    public MixedContent mixedContent;
    public List<Long> topicInfo;
    public List<UploadPicData> pictureList;
    public List<ChallengeData> challengeDataList;


    /**
     * Uses each nested object's own toString for tags, mixed content, pictures and challenges, so
     * their output depends on those classes.
     */
    @Override
    public String toString() {
        return "UploadArticleData{" +
                "appId=" + appId +
                ", uuid=" + uuid +
                ", from=" + from +
                ", title='" + title + '\'' +
                ", articleType=" + articleType +
                ", tagInfos=" + tagInfos +
                ", mixedContent=" + mixedContent +
                ", topicInfo=" + topicInfo +
                ", pictureList=" + pictureList +
                ", challengeDataList=" + challengeDataList +
                '}';
    }

    /**
     * Wraps the list of multi-picture modules under the name horizontal.
     */
    public static class MixedContent {
        public List<HorizontalInfo> horizontal;
    }
}
