/*
 * Tracks one picture chosen for upload: its local path, its url once known, and observable
 * progress, status and selection values that data-binding layouts can watch. It is Parcelable, and
 * writes the three observables as nested Parcelables after the two strings.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableInt;

public class UploadPicData implements Parcelable {
    // 本地地址
    public String path;
    public String url;
    public ObservableDouble progress = new ObservableDouble(0);
    public ObservableInt status = new ObservableInt(0);
    public ObservableBoolean isSelected = new ObservableBoolean(false);

    /**
     * Replaces the field-initialised observables with the instances read from the parcel. The
     * order path, url, progress, status, isSelected must match writeToParcel.
     */
    protected UploadPicData(Parcel in) {
        path = in.readString();
        url = in.readString();
        progress = in.readParcelable(ObservableDouble.class.getClassLoader());
        status = in.readParcelable(ObservableInt.class.getClassLoader());
        isSelected = in.readParcelable(ObservableBoolean.class.getClassLoader());
    }

    public static final Creator<UploadPicData> CREATOR = new Creator<UploadPicData>() {
        @Override
        public UploadPicData createFromParcel(Parcel in) {
            return new UploadPicData(in);
        }

        @Override
        public UploadPicData[] newArray(int size) {
            return new UploadPicData[size];
        }
    };

    /**
     * Sets only path and the status value, leaving url null, progress at 0 and isSelected false.
     */
    public UploadPicData(String path, int status) {
        this.path = path;
        this.status.set(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(isSelected, flags);
    }
}
