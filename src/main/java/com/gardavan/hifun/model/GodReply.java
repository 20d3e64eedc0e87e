/*
 * Holds a hot reply for the home page as a like/share counter plus the reply itself. It is read
 * from JSON with unknown keys skipped and passed between components as a Parcelable. writeToParcel
 * stores the counter and then the reply, and the Parcel constructor reads them back in that same
 * order, so the two must change together. The nested Counter follows the same pattern for its two
 * ints. Equality is decided by the reply's id, not by the counters.
 */
package com.gardavan.hifun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 首页热门回复
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class GodReply implements Parcelable {

    public Counter counter;
    public ReplyData reply;

    public GodReply() {
    }

    /**
     * Each readParcelable call uses the given loader to find the concrete class that
     * writeParcelable recorded; a null written on the other side comes back as null.
     */
    protected GodReply(Parcel in) {
        counter = in.readParcelable(Counter.class.getClassLoader());
        reply = in.readParcelable(ReplyData.class.getClassLoader());
    }

    public static final Creator<GodReply> CREATOR = new Creator<GodReply>() {
        @Override
        public GodReply createFromParcel(Parcel in) {
            return new GodReply(in);
        }

        @Override
        public GodReply[] newArray(int size) {
            return new GodReply[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if(!(o instanceof GodReply)){
            return false;
        }
        // When either reply is missing there is no id to compare, so only the very same instance
        // counts as equal.
        if (reply == null || ((GodReply) o).reply == null) {
            return this == o;
        }
        // Two entries whose reply ids are both "r1" are equal even if their like counts differ;
        // this side's replyId must be non-null here.
        return reply.replyId.equals(((GodReply) o).reply.replyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(counter, flags);
        dest.writeParcelable(reply, flags);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Counter implements Parcelable {
        public int likeCount;
        public int shareCount;

        public Counter() {

        }

        /**
         * Reads likeCount before shareCount, mirroring writeToParcel.
         */
        protected Counter(Parcel in) {
            likeCount = in.readInt();
            shareCount = in.readInt();
        }

        public static final Creator<Counter> CREATOR = new Creator<Counter>() {
            @Override
            public Counter createFromParcel(Parcel in) {
                return new Counter(in);
            }

            @Override
            public Counter[] newArray(int size) {
                return new Counter[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(likeCount);
            dest.writeInt(shareCount);
        }

    }
}
