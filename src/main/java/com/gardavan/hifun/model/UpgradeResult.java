/*
 * Describes an available app upgrade: Jackson fills it from JSON, skipping unknown keys, and it is
 * passed between Android components through a Parcel. The parcel constructor and writeToParcel
 * must handle the seven fields in one shared order.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpgradeResult implements Parcelable {

    public String title;
    public String downloadPath;
    public String versionNumber; // 版本号
    public int versionCode;
    public String fileMD5;
    public String content;
    public long fileSize;

    public UpgradeResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: versionNumber, versionCode,
     * title, content, downloadPath, fileMD5, fileSize. Reordering either side shifts every later
     * value.
     */
    public UpgradeResult(Parcel in) {
        versionNumber = in.readString();
        versionCode = in.readInt();
        title = in.readString();
        content = in.readString();
        downloadPath = in.readString();
        fileMD5 = in.readString();
        fileSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionNumber);
        dest.writeInt(versionCode);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(downloadPath);
        dest.writeString(fileMD5);
        dest.writeLong(fileSize);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<UpgradeResult> CREATOR = new Creator<UpgradeResult>() {
        @Override
        public UpgradeResult createFromParcel(Parcel in) {
            return new UpgradeResult(in);
        }

        @Override
        public UpgradeResult[] newArray(int size) {
            return new UpgradeResult[size];
        }
    };
}
