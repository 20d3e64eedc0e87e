/*
 * Base of the detail list items. It carries the view type, lets subclasses override getContentType
 * to choose the type another way, and parcels articleType as an int.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;

import com.gardavan.hifun.model.base.BaseData;

/**
 * An item of the article detail list. articleType is the view type the detail adapter picks a
 * holder by.
 */
public class BaseDetailData extends BaseData {
    public int articleType;

    public BaseDetailData() {
    }

    public BaseDetailData(int articleType) {
        this.articleType = articleType;
    }

    protected BaseDetailData(Parcel in) {
        super(in);
        // Read as the constructor's last step, after the BaseData part, so subclass constructors
        // read their own fields after it.
        articleType = in.readInt();
    }

    public static final Creator<BaseDetailData> CREATOR = new Creator<BaseDetailData>() {
        @Override
        public BaseDetailData createFromParcel(Parcel in) {
            return new BaseDetailData(in);
        }

        @Override
        public BaseDetailData[] newArray(int size) {
            return new BaseDetailData[size];
        }
    };

    /**
     * By default the content type is the view type; Horizontal overrides this.
     */
    public int getContentType() {
        return articleType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articleType);
    }
}
