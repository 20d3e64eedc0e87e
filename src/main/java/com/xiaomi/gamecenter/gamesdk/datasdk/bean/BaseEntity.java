package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the reported beans. It parcels nothing itself; each subclass writes its own fields.
 */
public class BaseEntity implements Parcelable {

    public BaseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
