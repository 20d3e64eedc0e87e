/*
 * A parcelable record for one local media item: its original and thumbnail paths, size, upload
 * state, type, cloud url, time added, duration and name, plus an index and a checked flag. Screens
 * can pass it between components in an Android Parcel. The Parcel constructor and writeToParcel
 * must handle the fields in the same order.
 */
package com.gardavan.hifun.ui.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is mutable through plain getters and setters, and the one public constructor sets
 * only path, so every other field keeps its Java default until a setter runs.
 */
public class Photo implements Parcelable {
  private int index;
  private String path; // 原始图片的路径
  private boolean checked;
  private String thumbPath; // 缩略图路径
  private long size; // 图片大小
  private boolean uploaded; // 图片是否已上传
  private int type; // 类型
  private String url; // 云端url
  private long dateAdded; // 生成时间
  private long duration; // 时长
  private String name; // 名字

  public Photo(String path) {
    this.path = path;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean getChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public String getThumbPath() {
    return thumbPath;
  }

  public void setThumbPath(String thumbPath) {
    this.thumbPath = thumbPath;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public boolean getUploaded() {
    return uploaded;
  }

  public void setUploaded(boolean uploaded) {
    this.uploaded = uploaded;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public long getDateAdded() {
    return dateAdded;
  }

  public void setDateAdded(long dateAdded) {
    this.dateAdded = dateAdded;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them; reordering or adding a
   * field on only one side shifts every later read.
   */
  protected Photo(Parcel in) {
    index = in.readInt();
    path = in.readString();
    // Booleans travel as one byte, so any non-zero byte reads back as true.
    checked = in.readByte() != 0;
    thumbPath = in.readString();
    size = in.readLong();
    uploaded = in.readByte() != 0;
    type = in.readInt();
    url = in.readString();
    dateAdded = in.readLong();
    duration = in.readLong();
    name = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here is the wire format that the Parcel constructor depends on.
    dest.writeInt(index);
    dest.writeString(path);
    dest.writeByte((byte) (checked ? 1 : 0));
    dest.writeString(thumbPath);
    dest.writeLong(size);
    dest.writeByte((byte) (uploaded ? 1 : 0));
    dest.writeInt(type);
    dest.writeString(url);
    dest.writeLong(dateAdded);
    dest.writeLong(duration);
    dest.writeString(name);
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no file descriptors.
    return 0;
  }

  /**
   * The Android Parcelable contract requires this static CREATOR so the platform can rebuild Photo
   * objects and arrays from a Parcel.
   */
  public static final Creator<Photo> CREATOR = new Creator<Photo>() {
    @Override
    public Photo createFromParcel(Parcel in) {
      return new Photo(in);
    }

    @Override
    public Photo[] newArray(int size) {
      return new Photo[size];
    }
  };

}
