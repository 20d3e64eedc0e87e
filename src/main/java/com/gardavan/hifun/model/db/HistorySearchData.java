/*
 * Room entity for table search_history, with one row per saved search name and its creation time.
 */
package com.gardavan.hifun.model.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.gardavan.hifun.model.base.BaseData;

@Entity(tableName = "search_history")
public class HistorySearchData extends BaseData {

    /**
     * Because of autoGenerate, inserting with id 0 lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String name;

    public long createTime;

    public HistorySearchData() {
    }

    @Ignore
    public HistorySearchData(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "HistorySearchData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
