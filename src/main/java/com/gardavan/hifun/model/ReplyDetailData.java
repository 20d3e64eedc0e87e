/*
 * Full comment detail for a reply page: ids, text, users, thread position, observable counters and
 * an observable list of child replies. Its Parcel form starts with the superclass's data, through
 * super(in) and super.writeToParcel, followed by fifteen fields of its own in a fixed order.
 * Unlike ReplyData, the two counters travel as plain longs and are set into the existing
 * observables, while isLike is replaced by a parceled instance.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableLong;

public class ReplyDetailData extends BaseDetailData {


    public String articleId;
    //评论大id
    public String replyId;
    public String content; // 评论内容
    public UserInfo toUser;//被回复用户信息
    public UserInfo fromUser;//回复用户信息
    public long createTime; //创建时间
    public int replyFloor;//回复层级
    public int dataType;//数据类型(1:文章、2:评论、3:回复)
    public String dataId;//数据id/如果dataType为1,则该字段为articleId；如果dataType=2或者3，则该字段为replyId
    public long floorHostUuid;//楼主uuid
    /**
     * Created here and not reassigned by the Parcel constructor, so the list instance stays the
     * same after unparceling.
     */
    public ObservableArrayList<ReplyData> topReplys = new ObservableArrayList<>();//评论的子回复
    public ObservableLong replyCnt = new ObservableLong(0L);//回复数
    public ObservableLong likeCnt = new ObservableLong(0L);//点赞数
    public ObservableBoolean isLike = new ObservableBoolean(false);//是否已点赞

    public int seq;//序号

    public ReplyDetailData() {
        // Default construction passes the value 3 to the superclass constructor; the Parcel
        // constructor takes the superclass state from the parcel instead.
        super(3);
    }

    /**
     * Fields are read by position, so this order must match writeToParcel exactly.
     */
    protected ReplyDetailData(Parcel in) {
        // Must come first because writeToParcel writes the superclass's fields before any of this
        // class's.
        super(in);
        articleId = in.readString();
        replyId = in.readString();
        content = in.readString();
        toUser = in.readParcelable(UserInfo.class.getClassLoader());
        fromUser = in.readParcelable(UserInfo.class.getClassLoader());
        createTime = in.readLong();
        replyFloor = in.readInt();
        dataType = in.readInt();
        dataId = in.readString();
        floorHostUuid = in.readLong();
        // Fills the list already held in topReplys instead of creating a new one.
        in.readTypedList(topReplys, ReplyData.CREATOR);
        // These values arrive as raw longs, so the ObservableLong objects created at construction
        // are kept and only their values change.
        replyCnt.set(in.readLong());
        likeCnt.set(in.readLong());
        // Unlike the counters, isLike is swapped for the instance stored in the parcel.
        isLike = in.readParcelable(ObservableBoolean.class.getClassLoader());
        seq = in.readInt();
    }

    public static final Creator<ReplyDetailData> CREATOR = new Creator<ReplyDetailData>() {
        @Override
        public ReplyDetailData createFromParcel(Parcel in) {
            return new ReplyDetailData(in);
        }

        @Override
        public ReplyDetailData[] newArray(int size) {
            return new ReplyDetailData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(articleId);
        dest.writeString(replyId);
        dest.writeString(content);
        dest.writeParcelable(toUser, flags);
        dest.writeParcelable(fromUser, flags);
        dest.writeLong(createTime);
        dest.writeInt(replyFloor);
        dest.writeInt(dataType);
        dest.writeString(dataId);
        dest.writeLong(floorHostUuid);
        dest.writeTypedList(topReplys);
        dest.writeLong(replyCnt.get());
        dest.writeLong(likeCnt.get());
        dest.writeParcelable(isLike, flags);
        dest.writeInt(seq);
    }

}
