/*
 * Extends a position record with play statistics: video current and played durations, and picture
 * total count, display duration and shown count. It inherits PosBean's equals and hashCode, so two
 * PlayBeans with the same rid, pos, traceId and cid are equal whatever their counters. It adds no
 * Parcel code, so the inherited writeToParcel writes only the PosBean fields and PosBean.CREATOR
 * rebuilds a plain PosBean.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PlayBean extends PosBean {
    private long videoCurrentDuration;
    private long videoPlayedDuration;
    private int pictureTotalSize;
    private long pictureDuration;
    private int pictureShowedSize;

    public long getVideoCurrentDuration() {
        return videoCurrentDuration;
    }

    public void setVideoCurrentDuration(long videoCurrentDuration) {
        this.videoCurrentDuration = videoCurrentDuration;
    }

    public long getVideoPlayedDuration() {
        return videoPlayedDuration;
    }

    public void setVideoPlayedDuration(long videoPlayedDuration) {
        this.videoPlayedDuration = videoPlayedDuration;
    }

    public int getPictureTotalSize() {
        return pictureTotalSize;
    }

    public void setPictureTotalSize(int pictureTotalSize) {
        this.pictureTotalSize = pictureTotalSize;
    }

    public long getPictureDuration() {
        return pictureDuration;
    }

    public void setPictureDuration(long pictureDuration) {
        this.pictureDuration = pictureDuration;
    }

    public int getPictureShowedSize() {
        return pictureShowedSize;
    }

    public void setPictureShowedSize(int pictureShowedSize) {
        this.pictureShowedSize = pictureShowedSize;
    }


    @Override
    public String toString() {
        return "PlayBean{" +
                "videoCurrentDuration=" + videoCurrentDuration +
                ", videoPlayedDuration=" + videoPlayedDuration +
                ", pictureTotalSize=" + pictureTotalSize +
                ", pictureDuration=" + pictureDuration +
                ", pictureShowedSize=" + pictureShowedSize +
                ", rid='" + rid + '\'' +
                ", pos='" + pos + '\'' +
                ", traceId='" + traceId + '\'' +
                ", cid='" + cid + '\'' +
                ", articleId='" + articleId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoTotalDuration=" + videoTotalDuration +
                '}';
    }
}
