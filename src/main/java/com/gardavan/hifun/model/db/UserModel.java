/*
 * Room entity for table user, keyed by uuid, that Jackson can also fill from JSON. It holds
 * UserInfo's profile fields except oldPicUrl and parcels them in the same order. relationFlag
 * travels in the parcel but is never stored in the table.
 */
package com.gardavan.hifun.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableInt;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.model.base.BaseData;

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "user")
public class UserModel extends BaseData {

    @PrimaryKey
    public long uuid;

    @ColumnInfo(name = "head_img_ts")
    public long headImgTs;
    public String nickname;
    public String signature;

    @ColumnInfo(name = "update_ts")
    public long updateTs; // 更新时间
    @ColumnInfo(name = "nn_unused")
    public int nnUnused;
    public int sex;
    @ColumnInfo(name = "cert_type")
    public String certType; // 认证类型
    @ColumnInfo(name = "cert_name")
    public String certName; // 认证名称
    public String remark;
    @ColumnInfo(name = "un_block_ts")
    public long unBlockTs;
    @ColumnInfo(name = "cover_photo")
    public String coverPhoto;
    /**
     * Ignored by Room, so users loaded from the table get relationFlag 0 from this initializer.
     */
    @Ignore
    public ObservableInt relationFlag = new ObservableInt(0);
    @ColumnInfo(name = "birthday_str")
    public String birthdayStr;

    /**
     * Used by Room and Jackson to create instances.
     */
    public UserModel() {
    }

    /**
     * Reads fourteen values in writeToParcel's order. viewType is not included.
     */
    protected UserModel(Parcel in) {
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
        relationFlag = in.readParcelable(ObservableInt.class.getClassLoader());
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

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
        dest.writeParcelable(relationFlag, flags);

    }
}
