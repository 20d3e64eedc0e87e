/*
 * Holds one article as the detail page parses it and parcels part of it. writeToParcel writes,
 * after the base part, the same fields in the same order that the Parcel constructor reads them
 * back: id, title, time, user, counts, status, reply, tags and follow status. Horizontal and
 * VerticalInRow are themselves detail items, so rows and cells can sit in the detail list. A row
 * reports its first cell's contentType as its own.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;

import androidx.databinding.ObservableInt;

import java.util.List;

/**
 * One article as the detail page reads it. content holds the rows: each row a list of cells with
 * contentType 1 text, 2 picture, 3 video.
 */
public class ArticleDetailData extends BaseDetailData {
    public String articleId;
    public String title;
    public long createTime;
    public UserInfo userInfo;
    public Content content;
    public OperationCount count;
    public StatusInfo statusInfo;
    public GodReply godReply;
    public List<TagData> tagInfos;
    public TopicInfo topicInfo;
    /**
     * An ObservableInt, so bound views follow a change of the follow state. It is parcelled as a
     * Parcelable, and the read copy replaces the default.
     */
    public ObservableInt followStatus = new ObservableInt();

    public ArticleDetailData() {
    }

    /**
     * The detail list's row copies (ObjectCloneUtils.deepCopy) go through here: content and
     * topicInfo are not parcelled and stay with the original.
     */
    protected ArticleDetailData(Parcel in) {
        // Reads must mirror writeToParcel field for field. A new field has to go at the same place
        // in both, or every later field is misread.
        super(in);
        articleId = in.readString();
        title = in.readString();
        createTime = in.readLong();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        count = in.readParcelable(OperationCount.class.getClassLoader());
        statusInfo = in.readParcelable(StatusInfo.class.getClassLoader());
        godReply = in.readParcelable(GodReply.class.getClassLoader());
        // Pairs with writeTypedList, so a null list that is written comes back null.
        tagInfos = in.createTypedArrayList(TagData.CREATOR);
        followStatus = in.readParcelable(ObservableInt.class.getClassLoader());
    }

    public static final Creator<ArticleDetailData> CREATOR = new Creator<ArticleDetailData>() {
        @Override
        public ArticleDetailData createFromParcel(Parcel in) {
            return new ArticleDetailData(in);
        }

        @Override
        public ArticleDetailData[] newArray(int size) {
            return new ArticleDetailData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeLong(createTime);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(count, flags);
        dest.writeParcelable(statusInfo, flags);
        dest.writeParcelable(godReply, flags);
        dest.writeTypedList(tagInfos);
        dest.writeParcelable(followStatus, flags);
    }

    public static class Content {
        public List<Horizontal> horizontal;
    }

    public static class Horizontal extends BaseDetailData {
        public int positionIndex;
        public List<VerticalInRow> verticalInRow;

        /**
         * A content row (type 6) is shown by the content type of its first cell.
         */
        @Override
        public int getContentType() {
            // A row with null or empty cells falls back to articleType. For example, a row whose
            // first cell has contentType 2 is shown as a picture.
            return verticalInRow == null || verticalInRow.isEmpty() ? articleType : verticalInRow.get(0).contentType;
        }
    }

    public static class VerticalInRow extends BaseDetailData {
        public int positionIndex;
        public int contentType;
        public String content;
        public int picType;
        public int picSummaryIdx;
        public VideoInfo videoInfo;
    }

    public static class TopicInfo {
        public List<ChallengeData> topicList;
        public List<RankData> likeRank;
    }
}
