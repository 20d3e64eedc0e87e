/*
 * Describes a video, read from JSON by Jackson and passed through a Parcel. equals and hashCode
 * use the same eight fields, so equal objects hash alike and work as hash-set members or map keys.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Parcelable {
    public String url;
    public String cover; // 封面
    /**
     * The JSON key is "high", not "height".
     */
    @JsonProperty("high")
    public int height;
    public int width;
    public int size;
    public long duration;
    public String videoId;
    public int playCnt;

    public VideoInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, so both sides must change together.
     */
    protected VideoInfo(Parcel in) {
        url = in.readString();
        cover = in.readString();
        height = in.readInt();
        width = in.readInt();
        size = in.readInt();
        duration = in.readLong();
        videoId = in.readString();
        playCnt = in.readInt();
    }

    /**
     * Returns false for null or non-VideoInfo arguments. Strings are compared with
     * TextUtils.equals, so two nulls match.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof VideoInfo)) {
            return false;
        }
        VideoInfo videoInfo = (VideoInfo) obj;
        return height == videoInfo.height
                && width == videoInfo.width
                && size == videoInfo.size
                && duration == videoInfo.duration
                && TextUtils.equals(url, videoInfo.url)
                && TextUtils.equals(cover, videoInfo.cover)
                && TextUtils.equals(videoId, videoInfo.videoId)
                && playCnt == videoInfo.playCnt;
    }

    @Override
    public int hashCode() {
        // A null string contributes 0, and each step multiplies the running value by 31 before
        // adding the next field.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + height;
        result = 31 * result + width;
        result = 31 * result + size;
        // Folds the 64-bit duration into an int by XORing its high and low halves. For example,
        // 4294967298 (2^32 + 2) has high half 1 and low half 2, giving 1 ^ 2 = 3.
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (videoId != null ? videoId.hashCode() : 0);
        result = 31 * result + playCnt;
        return result;
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeInt(size);
        dest.writeLong(duration);
        dest.writeString(videoId);
        dest.writeInt(playCnt);
    }
}
