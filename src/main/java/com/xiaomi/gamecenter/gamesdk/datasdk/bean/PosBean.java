/*
 * Records where an item sat when an event fired: rid, pos, traceId and cid, plus an optional
 * article id, video URL and video length. Its identity is the four position strings alone; the
 * other fields ride along without affecting equals or hashCode. Static helpers convert a single
 * bean or a list to and from JSON with Gson, and the class can be written to and read from a
 * Parcel.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PosBean extends BaseEntity {
    /**
     * These defaults apply to beans made with the no-argument constructor, which Gson also uses,
     * so keys missing from the JSON keep these values.
     */
    protected String rid = "-1";
    protected String pos = "other_0_0";
    protected String traceId = "0";
    protected String cid = "0";
    protected String articleId;
    protected String videoUrl;
    protected long videoTotalDuration;

    public PosBean() {
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoTotalDuration() {
        return videoTotalDuration;
    }

    public void setVideoTotalDuration(long videoTotalDuration) {
        this.videoTotalDuration = videoTotalDuration;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof PosBean)) {
            return false;
        } else {
            PosBean o = (PosBean) obj;
            // Because the check is instanceof PosBean, a PlayBean and a PosBean with the same four
            // strings are equal.
            if (TextUtils.equals(o.cid, cid) && TextUtils.equals(o.rid, rid) && TextUtils.equals(o.traceId,traceId)
            && TextUtils.equals(o.pos,pos)){
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int code = 0;
        // Null or empty strings add nothing, so a bean whose four strings are all empty hashes to
        // 0; the order rid, pos, traceId, cid sets each field's weight.
        if (!TextUtils.isEmpty(rid)) {
            code += rid.hashCode();
        }
        if (!TextUtils.isEmpty(pos)) {
            code = code * 31 + pos.hashCode();
        }
        if (!TextUtils.isEmpty(traceId)) {
            code = code * 31 + traceId.hashCode();
        }
        if (!TextUtils.isEmpty(cid)) {
            code = code * 31 + cid.hashCode();
        }
        return code;
    }

    /**
     * 将json数据返回为一个PosBean对象
     */
    public static PosBean fromGson(String gsonStr) {
        // Null or empty input, and any Gson error, give null.
        if (TextUtils.isEmpty(gsonStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(gsonStr, PosBean.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 将PosBeanList转成String
     */
    public static String ArrayListToGson(ArrayList<PosBean> arrayList) {
        // Returns null for a null or empty list and for a serialization failure, whose stack trace
        // is also printed.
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


    /**
     * 将String转成ArrayList<PosBean>
     */
    public static ArrayList<PosBean> GsonToArrayList(String gsonStr) {
        if (TextUtils.isEmpty(gsonStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // The TypeToken subclass carries the element type so Gson creates PosBean entries.
            ArrayList<PosBean> posBeanArrayList = gson.fromJson(gsonStr, new TypeToken<ArrayList<PosBean>>() {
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
        super.writeToParcel(dest, flags);
        // The order is rid, pos, traceId, cid, articleId, videoUrl, then the duration as a long;
        // the Parcel constructor reads these same fields in this same order.
        dest.writeString(this.rid);
        dest.writeString(this.pos);
        dest.writeString(this.traceId);
        dest.writeString(this.cid);
        dest.writeString(this.articleId);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.videoTotalDuration);
    }

    protected PosBean(Parcel in) {
        // Field initializers run first and each is then overwritten, so a null that was written
        // comes back as null, not as its default.
        this.rid = in.readString();
        this.pos = in.readString();
        this.traceId = in.readString();
        this.cid = in.readString();
        this.articleId = in.readString();
        this.videoUrl = in.readString();
        this.videoTotalDuration = in.readLong();
    }

    /**
     * Android finds this static CREATOR to rebuild PosBean instances.
     */
    public static final Creator<PosBean> CREATOR = new Creator<PosBean>() {
        @Override
        public PosBean createFromParcel(Parcel source) {
            return new PosBean(source);
        }

        @Override
        public PosBean[] newArray(int size) {
            return new PosBean[size];
        }
    };
}
