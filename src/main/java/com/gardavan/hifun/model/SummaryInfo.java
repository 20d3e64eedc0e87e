/*
 * Article summary holding the text, the picture and video counts, and the lists of videos and
 * picture URLs; it is bound from JSON and passed as a Parcelable. The Parcel form carries all six
 * fields in a fixed order, while equals looks only at the text and the two counts.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章简介
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SummaryInfo implements Parcelable {

    public String content;
    public int picCount;
    public int videoCount;
    public List<VideoInfo> videoList;
    public List<String> picList;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever was written,
     * which is null if null was written.
     */
    public List<String> fullPicList = new ArrayList<>();//只是针对推荐 中针对前4张都是竖向图 这个里面返回四张横向小图


    public SummaryInfo() {
    }

    protected SummaryInfo(Parcel in) {
        content = in.readString();
        picCount = in.readInt();
        videoCount = in.readInt();
        videoList = in.createTypedArrayList(VideoInfo.CREATOR);
        picList = in.createStringArrayList();
        fullPicList = in.createStringArrayList();
    }

    public static final Creator<SummaryInfo> CREATOR = new Creator<SummaryInfo>() {
        @Override
        public SummaryInfo createFromParcel(Parcel in) {
            return new SummaryInfo(in);
        }

        @Override
        public SummaryInfo[] newArray(int size) {
            return new SummaryInfo[size];
        }
    };


    @Override
    public boolean equals(@Nullable Object obj) {
        // Because class names are compared, a subclass instance is never equal to a plain
        // SummaryInfo; a null argument returns false.
        if (obj == null || !obj.getClass().getName().equals(getClass().getName())) {
            return false;
        }
        SummaryInfo summaryInfo = (SummaryInfo) obj;
        // TextUtils.equals treats two null contents as equal. For example, two summaries with
        // content "a", picCount 3 and videoCount 0 are equal even if their picture or video lists
        // differ.
        return picCount == summaryInfo.picCount
                && videoCount == summaryInfo.videoCount
                && TextUtils.equals(content, summaryInfo.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(picCount);
        dest.writeInt(videoCount);
        dest.writeTypedList(videoList);
        dest.writeStringList(picList);
        dest.writeStringList(fullPicList);
    }
}
