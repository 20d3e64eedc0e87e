/*
 * Holds the observable liked and collected flags for an article or comment. It is read from JSON
 * with unknown keys skipped and passed as a Parcelable. The flags are written and read in the
 * order isLiked, isCollected, and equals compares their current values.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.model.base.BaseData;

/**
 * 咨询/评论的相关状态信息
 * 比如已经点赞，已经收藏等操作
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class StatusInfo extends BaseData {

    public ObservableBoolean isLiked = new ObservableBoolean();
    public ObservableBoolean isCollected = new ObservableBoolean();


    public StatusInfo() {
    }


    /**
     * Replaces both default flags with the instances read from the parcel, in the order
     * writeToParcel uses.
     */
    protected StatusInfo(Parcel in) {
        isLiked = in.readParcelable(ObservableBoolean.class.getClassLoader());
        isCollected = in.readParcelable(ObservableBoolean.class.getClassLoader());
    }

    public static final Creator<StatusInfo> CREATOR = new Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(Parcel in) {
            return new StatusInfo(in);
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };

    /**
     * Expects a non-null argument because it reads o's flags directly. isLiked is checked first,
     * and a mismatch there returns false without looking at isCollected.
     */
    public boolean equals(StatusInfo o) {
        if (isLiked.get() != o.isLiked.get()) {
            return false;
        }
        return isCollected.get() == o.isCollected.get();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(isLiked, flags);
        dest.writeParcelable(isCollected, flags);
    }
}
