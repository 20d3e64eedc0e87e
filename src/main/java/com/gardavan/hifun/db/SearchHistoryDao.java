/*
 * Room DAO for the search_history table: entity insert, update and delete, lookups by id or name,
 * full reads optionally ordered newest first by createTime, and a bulk delete. The Observable
 * variants emit a fresh list when Room's invalidation tracker reports a change to the table.
 */
package com.gardavan.hifun.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.gardavan.hifun.model.db.HistorySearchData;

import io.reactivex.Observable;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert
    void insert(HistorySearchData... infos);

    @Delete
    void delete(HistorySearchData info);

    @Update
    void update(HistorySearchData info);

    @Query("SELECT * FROM search_history")
    List<HistorySearchData> getAll();

    @Query("SELECT * FROM search_history")
    io.reactivex.Observable<List<HistorySearchData>> observeAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM search_history WHERE id == :id LIMIT 1")
    HistorySearchData findById(int id);

    /**
     * Matches the name exactly, and returns an empty list rather than null when nothing matches.
     */
    @Query("SELECT * FROM search_history WHERE name == :name")
    List<HistorySearchData> findByName(String name);

    @Query("SELECT * FROM search_history ORDER BY createTime desc")
    List<HistorySearchData> getAllOrderedByTimeDesc();

    @Query("SELECT * FROM search_history ORDER BY createTime desc")
    Observable<List<HistorySearchData>> observeAllOrderedByTimeDesc();

    @Query("DELETE FROM search_history")
    void deleteAll();

}
