/*
 * Pairs the current page with the list of pages it came from so both can travel together in a
 * Parcel. writeToParcel stores the page first and then the list, and the Parcel constructor reads
 * them back in that order. The list is rebuilt as a CopyOnWriteArrayList so it can be read and
 * extended from different threads.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageData implements Parcelable, Cloneable {
    private CopyOnWriteArrayList<PageBean> fromPage;
    private PageBean pageBean;

    public PageData() {
    }

    public CopyOnWriteArrayList<PageBean> getFromPage() {
        return fromPage;
    }

    public void setFromPage(CopyOnWriteArrayList<PageBean> fromPage) {
        this.fromPage = fromPage;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageBean, flags);
        dest.writeList(this.fromPage);
    }

    protected PageData(Parcel in) {
        this.pageBean = in.readParcelable(PageBean.class.getClassLoader());
        // readArrayList gives a plain ArrayList, or null when null was written; null stays null,
        // otherwise the entries are copied into a new CopyOnWriteArrayList.
        ArrayList list = in.readArrayList(PageBean.class.getClassLoader());
        this.fromPage = list == null ? null : new CopyOnWriteArrayList<PageBean>(list);
    }

    public static final Creator<PageData> CREATOR = new Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel source) {
            return new PageData(source);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };
}
