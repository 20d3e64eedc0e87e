/*
 * Holds a user's public profile, read by Jackson from JSON with unknown keys ignored, and lets it
 * cross Android components as a Parcelable. The parcel constructor and writeToParcel walk the same
 * fifteen fields in the same order. The inherited viewType is in neither, so an unparcelled copy
 * has viewType 0. equals(UserInfo) compares only six of the fields.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.ObservableInt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.model.base.BaseData;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo extends BaseData {
    public long headImgTs;
    public String nickname;
    public String signature;
    public long uuid;
    public long updateTs; // 更新时间
    public int nnUnused;
    public int sex;
    public String coverPhoto; // 个人主页大封面
    public String certType; // 认证类型
    public String certName; // 认证名称
    public String remark;
    public long unBlockTs;
    /**
     * Observable so that bindings can react to set(). Unparcelling replaces the instance rather
     * than updating it.
     */
    public ObservableInt relationFlag = new ObservableInt(0); //关注关系
    public String birthdayStr;
    public String oldPicUrl;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        uuid = in.readLong();
        headImgTs = in.readLong();
        nickname = in.readString();
        sex = in.readInt();
        updateTs = in.readLong();
        signature = in.readString();
        coverPhoto = in.readString();
        certType = in.readString();
        certName = in.readString();
        remark = in.readString();
        unBlockTs = in.readLong();
        nnUnused = in.readInt();
        birthdayStr = in.readString();
        oldPicUrl = in.readString();
        relationFlag = in.readParcelable(ObservableInt.class.getClassLoader());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Overloads equals(Object) rather than overriding it, so collections and Objects.equals do not
     * call it. It compares only uuid, headImgTs, nickname, signature, sex and the relationFlag
     * value, so two users that differ only in remark or coverPhoto count as equal.
     * TextUtils.equals treats two null strings as equal. The argument must be non-null.
     */
    public boolean equals(UserInfo userInfo) {
        if (uuid != userInfo.uuid) {
            return false;
        }
        if (headImgTs != userInfo.headImgTs) {
            return false;
        }
        if (!TextUtils.equals(nickname, userInfo.nickname)) {
            return false;
        }
        if (!TextUtils.equals(signature, userInfo.signature)) {
            return false;
        }
        if (sex != userInfo.sex) {
            return false;
        }
        return relationFlag.get() == userInfo.relationFlag.get();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uuid);
        dest.writeLong(headImgTs);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeLong(updateTs);
        dest.writeString(signature);
        dest.writeString(coverPhoto);
        dest.writeString(certType);
        dest.writeString(certName);
        dest.writeString(remark);
        dest.writeLong(unBlockTs);
        dest.writeInt(nnUnused);
        dest.writeString(birthdayStr);
        dest.writeString(oldPicUrl);
        dest.writeParcelable(relationFlag, flags);
    }
}
