/*
 * A plain serializable holder for one album: its name, cover image path, its photos and whether it
 * is selected, with no logic beyond getters and setters.
 */
package com.gardavan.hifun.ui.upload.model;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbum implements Serializable {

  private boolean selected;

  private String name;
  private String coverPath;
  private List<Photo> photos;

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCoverPath() {
    return coverPath;
  }

  public void setCoverPath(String coverPath) {
    this.coverPath = coverPath;
  }

  public List<Photo> getPhotos() {
    // Returns the stored list itself, so changes made by callers change the album.
    return photos;
  }

  public void setPhotos(List<Photo> photos) {
    this.photos = photos;
  }
}
