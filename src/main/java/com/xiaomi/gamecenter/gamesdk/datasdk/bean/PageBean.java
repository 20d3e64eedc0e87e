/*
 * Describes one page in the tracking chain by name, id, cid, a call name and optional search
 * details, and moves it between JSON (with Gson), Parcels and list form. Equality and hashing use
 * only id, name and searchInfo, so two beans that differ only in cid or callName still match. The
 * JSON helpers return null instead of throwing for empty input or any parse failure, which callers
 * must handle.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PageBean implements Parcelable, Cloneable {
    private String name;
    private String id;
    private String cid;
    private String callName;
    private SearchBean searchInfo;

    public PageBean() {
    }

    public PageBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Returns null for null or empty input and for any error Gson raises, so a bad string looks
     * the same as no string.
     */
    public static PageBean fromGson(String gsonStr) {
        if (TextUtils.isEmpty(gsonStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(gsonStr, PageBean.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public void setSearchInfo(SearchBean searchInfo) {
        this.searchInfo = searchInfo;
    }

    public SearchBean getSearchInfo() {
        return searchInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof PageBean)) {
            return false;
        } else {
            PageBean o = (PageBean) obj;
            // Id and name are compared with TextUtils.equals, so two null ids match. Then
            // searchInfo decides: null on one side only gives false, null on both gives true,
            // otherwise SearchBean.equals is used.
            if (TextUtils.equals(o.getId(), id) && TextUtils.equals(o.getName(), name)) {
                if (searchInfo == null && o.searchInfo != null) {
                    return false;
                } else if (searchInfo != null && o.searchInfo == null) {
                    return false;
                } else if (searchInfo == null || o.searchInfo == null) {
                    return true;
                } else {
                    return searchInfo.equals(o.searchInfo);
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null and empty fields add nothing. Example: id "a" (hash 97) with null name and
        // searchInfo gives 97; adding name "b" (hash 98) gives 97*31+98 = 3105.
        int code = 0;
        if (!TextUtils.isEmpty(id)) {
            code += id.hashCode();
        }
        if (!TextUtils.isEmpty(name)) {
            code = code * 31 + name.hashCode();
        }
        if (searchInfo != null) {
            code = code * 31 + searchInfo.hashCode();
        }
        return code;
    }

    public static String ArrayListToGson(ArrayList<PageBean> arrayList) {
        // An empty list yields null, not "[]", so the result is null both for empty input and for
        // a failure.
        if (arrayList == null || arrayList.size() == 0) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.toJson(arrayList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static ArrayList<PageBean> GsonToArrayList(String gsonStr) {
        if (TextUtils.isEmpty(gsonStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the element type, so Gson builds PageBean objects
            // instead of generic maps.
            ArrayList<PageBean> posBeanArrayList = gson.fromJson(gsonStr, new TypeToken<ArrayList<PageBean>>() {
            }.getType());
            return posBeanArrayList;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.callName);
        dest.writeParcelable(this.searchInfo, flags);
    }

    protected PageBean(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.cid = in.readString();
        this.callName = in.readString();
        // SearchBean's class loader lets the Parcel find the class when rebuilding it.
        this.searchInfo = in.readParcelable(SearchBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild a PageBean from a Parcel.
     */
    public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {
        @Override
        public PageBean createFromParcel(Parcel source) {
            return new PageBean(source);
        }

        @Override
        public PageBean[] newArray(int size) {
            return new PageBean[size];
        }
    };

    @Override
    public String toString() {
        // Shows only name and id.
        return "PageBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
