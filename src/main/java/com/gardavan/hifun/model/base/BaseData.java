/*
 * Common base for model objects: a viewType field, plus Parcelable and Reportable implementations
 * that carry nothing and return an empty data id and type -1.
 */
package com.gardavan.hifun.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.report2.Reportable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseData implements Parcelable, Reportable {
    public int viewType;

    /**
     * Reads nothing because writeToParcel writes nothing, so viewType is lost across a parcel.
     */
    protected BaseData(Parcel in) {

    }

    public BaseData() {
    }

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public BaseData createFromParcel(Parcel in) {
            return new BaseData(in);
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public int getType() {
        return -1;
    }
}
