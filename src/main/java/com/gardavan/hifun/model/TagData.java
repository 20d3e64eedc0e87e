/*
 * A tag with its ids, name, picture, owner, status, recommendation flag, usage count and display
 * color, passed as a Parcelable. writeToParcel and the Parcel constructor handle thirteen fields
 * in one matching order. toString prints them in that same order.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavan.hifun.model.base.BaseData;

/**
 * 带有标签内容的数据
 */
public class TagData extends BaseData {
    /**
     * Values for the color field.
     */
    public static final int COLOR_PINK = 0;
    public static final int COLOR_BLUE = 1;
    public static final int COLOR_PURPLE = 2;

    public long createTime;//创建时间
    public long id;
    public String ownerName;//发起人昵称
    public int isRecommend;//是否推荐   0:不推荐      1:推荐
    public int tagId;//数据id
    public int tagLevel;//标签等级
    public String tagName;// 标签名称
    public String tagPic; //图片地址
    public int tagStatus;//标签状态1:创建    2:审核中   3:审核通过  -1:审核失败
    public long updateTime;// 更新时间
    public String traceId;
    public int tagNum;//标签参数数量
    public int color;// 标签颜色

    public TagData() {
        super();

    }

    /**
     * Calls the no-argument superclass constructor and reads nothing for the superclass from the
     * parcel, matching writeToParcel, which writes only this class's fields.
     */
    protected TagData(Parcel in) {
        super();
        createTime = in.readLong();
        id = in.readLong();
        ownerName = in.readString();
        isRecommend = in.readInt();
        tagId = in.readInt();
        tagLevel = in.readInt();
        tagName = in.readString();
        tagPic = in.readString();
        tagStatus = in.readInt();
        updateTime = in.readLong();
        traceId = in.readString();
        tagNum = in.readInt();
        color = in.readInt();
    }

    public static final Creator<TagData> CREATOR = new Creator<TagData>() {
        @Override
        public TagData createFromParcel(Parcel in) {
            return new TagData(in);
        }

        @Override
        public TagData[] newArray(int size) {
            return new TagData[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeLong(id);
        dest.writeString(ownerName);
        dest.writeInt(isRecommend);
        dest.writeInt(tagId);
        dest.writeInt(tagLevel);
        dest.writeString(tagName);
        dest.writeString(tagPic);
        dest.writeInt(tagStatus);
        dest.writeLong(updateTime);
        dest.writeString(traceId);
        dest.writeInt(tagNum);
        dest.writeInt(color);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numeric ones are printed bare.
        return "TagData{" +
                "createTime=" + createTime +
                ", id=" + id +
                ", ownerName='" + ownerName + '\'' +
                ", isRecommend=" + isRecommend +
                ", tagId=" + tagId +
                ", tagLevel=" + tagLevel +
                ", tagName='" + tagName + '\'' +
                ", tagPic='" + tagPic + '\'' +
                ", tagStatus=" + tagStatus +
                ", updateTime=" + updateTime +
                ", traceId='" + traceId + '\'' +
                ", tagNum=" + tagNum +
                ", color=" + color +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
