/*
 * A single comment or reply with its text, the two users involved, an observable like count and
 * liked flag, thread position fields, and a nested list of top replies of the same type.
 * writeToParcel and the Parcel constructor move all fifteen fields in one fixed order. Because the
 * nested replies go through the same CREATOR, a reply tree is flattened and rebuilt recursively.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import java.util.List;

public class ReplyData extends BaseDetailData {

    public String content; // 评论内容
    public UserInfo toUser;//被回复用户信息
    public UserInfo fromUser;//回复用户信息
    /**
     * Starts at 0 and is replaced by the parceled instance when the object is read from a Parcel.
     */
    public ObservableInt likeCnt = new ObservableInt();//点赞数
    public long createTime; //创建时间
    public int replyFloor;//回复层级
    public int dataType;//数据类型(1:文章、2:评论、3:回复)
    public String dataId;//数据id/如果dataType为1,则该字段为articleId；如果dataType=2或者3，则该字段为replyId
    public int seq;//序号
    public long floorHostUuid;//楼主uuid
    public String replyId;//回复id
    public String articleId;//文章id
    public List<ReplyData> topReplys;
    public int isFollowReply;//是否是楼主发送的回复  1是 0否
    public ObservableBoolean isLike = new ObservableBoolean(); //是否有赞


    public ReplyData() {

    }


    /**
     * Must follow writeToParcel field for field; a single mismatch shifts every later value.
     */
    protected ReplyData(Parcel in) {
        content = in.readString();
        toUser = in.readParcelable(UserInfo.class.getClassLoader());
        fromUser = in.readParcelable(UserInfo.class.getClassLoader());
        likeCnt = in.readParcelable(ObservableInt.class.getClassLoader());
        createTime = in.readLong();
        replyFloor = in.readInt();
        dataType = in.readInt();
        dataId = in.readString();
        seq = in.readInt();
        floorHostUuid = in.readLong();
        replyId = in.readString();
        articleId = in.readString();
        // Uses ReplyData.CREATOR for every child, so each child reads its own topReplys in turn. A
        // null list written by writeTypedList comes back as null.
        topReplys = in.createTypedArrayList(ReplyData.CREATOR);
        isFollowReply = in.readInt();
        isLike = in.readParcelable(ObservableBoolean.class.getClassLoader());
    }

    public static final Creator<ReplyData> CREATOR = new Creator<ReplyData>() {
        @Override
        public ReplyData createFromParcel(Parcel in) {
            return new ReplyData(in);
        }

        @Override
        public ReplyData[] newArray(int size) {
            return new ReplyData[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeParcelable(toUser, flags);
        dest.writeParcelable(fromUser, flags);
        dest.writeParcelable(likeCnt, flags);
        dest.writeLong(createTime);
        dest.writeInt(replyFloor);
        dest.writeInt(dataType);
        dest.writeString(dataId);
        dest.writeInt(seq);
        dest.writeLong(floorHostUuid);
        dest.writeString(replyId);
        dest.writeString(articleId);
        // Written between articleId and isFollowReply, the same point at which the constructor
        // reads it.
        dest.writeTypedList(topReplys);
        dest.writeInt(isFollowReply);
        dest.writeParcelable(isLike, flags);
    }
}
