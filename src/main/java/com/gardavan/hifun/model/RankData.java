/*
 * A topic ranking record holding the topic id, its rank and the gap. It is made Parcelable by
 * writing the long followed by the two ints.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavan.hifun.model.base.BaseData;

/**
 * 冲榜记录
 */
public class RankData extends BaseData {
    /**
     * 话题id
     */
    public long topicId;
    /**
     * 名次
     */
    public int rank;
    /**
     * 差距
     */
    public int disparity;

    public RankData() {
    }


    /**
     * Reads topicId, rank and disparity in exactly the order writeToParcel writes them. A new
     * field must be added at the same position on both sides, or every later value shifts.
     */
    protected RankData(Parcel in) {
        topicId = in.readLong();
        rank = in.readInt();
        disparity = in.readInt();
    }

    public static final Creator<RankData> CREATOR = new Creator<RankData>() {
        @Override
        public RankData createFromParcel(Parcel in) {
            return new RankData(in);
        }

        @Override
        public RankData[] newArray(int size) {
            return new RankData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeInt(rank);
        dest.writeInt(disparity);
    }
}
