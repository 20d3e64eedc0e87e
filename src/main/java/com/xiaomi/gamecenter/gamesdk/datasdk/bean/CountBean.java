package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import com.google.gson.Gson;

/**
 * The day's event index: the date it counts for and the next index. Its string form is the JSON
 * that FileUtils stores and reads back.
 */
public class CountBean {
    private String date;
    private int dIndex;

    public CountBean(String date, int dIndex) {
        this.date = date;
        this.dIndex = dIndex;
    }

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
