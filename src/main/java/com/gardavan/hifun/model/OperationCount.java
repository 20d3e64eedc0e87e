/*
 * Bundles an item's like, reply, collection, share and browse counts as ObservableInt values, so
 * bound views update when a count changes. The five counts are written to a Parcel and read back
 * in one fixed order, and equals compares them by value.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableInt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class OperationCount extends BaseDetailData {
    // 点赞数
    public ObservableInt likeCount = new ObservableInt();
    // 回复数
    public ObservableInt replyCount = new ObservableInt();
    // 收藏数
    public ObservableInt collectionCount = new ObservableInt();
    // 分享数
    public ObservableInt shareCount = new ObservableInt();
    // 浏览数
    public ObservableInt browseCount = new ObservableInt();


    public OperationCount() {
    }


    /**
     * Each readParcelable replaces the zero-valued default instance with the one stored in the
     * parcel; the order must stay like, reply, collection, share, browse to match writeToParcel.
     */
    protected OperationCount(Parcel in) {
        likeCount = in.readParcelable(ObservableInt.class.getClassLoader());
        replyCount = in.readParcelable(ObservableInt.class.getClassLoader());
        collectionCount = in.readParcelable(ObservableInt.class.getClassLoader());
        shareCount = in.readParcelable(ObservableInt.class.getClassLoader());
        browseCount = in.readParcelable(ObservableInt.class.getClassLoader());
    }

    public static final Creator<OperationCount> CREATOR = new Creator<OperationCount>() {
        @Override
        public OperationCount createFromParcel(Parcel in) {
            return new OperationCount(in);
        }

        @Override
        public OperationCount[] newArray(int size) {
            return new OperationCount[size];
        }
    };


    /**
     * This overload is selected only when the argument's static type is OperationCount. A null
     * argument gives false; otherwise all five current values must match. For example, two objects
     * with likeCount 3 and every other count 0 are equal even though their ObservableInt instances
     * are distinct.
     */
    public boolean equals(OperationCount o) {
        if (o == null) {
            return false;
        }
        return o.likeCount.get() == likeCount.get() &&
                o.replyCount.get() == replyCount.get() &&
                o.collectionCount.get() == collectionCount.get() &&
                o.shareCount.get() == shareCount.get() &&
                o.browseCount.get() == browseCount.get();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the observable objects themselves, so the reading side gets new ObservableInt
        // instances rather than plain ints.
        dest.writeParcelable(likeCount, flags);
        dest.writeParcelable(replyCount, flags);
        dest.writeParcelable(collectionCount, flags);
        dest.writeParcelable(shareCount, flags);
        dest.writeParcelable(browseCount, flags);
    }
}
