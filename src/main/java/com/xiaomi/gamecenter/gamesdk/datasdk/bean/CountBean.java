package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import com.google.gson.Gson;

/**
 * The day's event counter (dIndex) and the day it belongs to. Saved as its JSON text.
 */
public class CountBean {
  private String date;
  private int dIndex;

  public String getDate() {
    return date;
  }

  public int getdIndex() {
    return dIndex;
  }

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
