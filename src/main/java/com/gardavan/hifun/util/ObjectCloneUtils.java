package com.gardavan.hifun.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectCloneUtils {

    /**
     * A copy made by writing the object to a Parcel and reading it back, so only what the class
     * parcels is copied. Null gives null.
     */
    public static Parcelable deepCopy(Parcelable source) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
