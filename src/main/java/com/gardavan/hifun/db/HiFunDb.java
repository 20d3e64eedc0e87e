/*
 * Room database over the user and search_history entities at schema version 2, reached through one
 * lazily built shared instance. A version change without a migration drops and recreates the
 * tables.
 */
package com.gardavan.hifun.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.model.db.HistorySearchData;
import com.gardavan.hifun.model.db.UserModel;

@Database(entities = {UserModel.class, HistorySearchData.class}, version = 2, exportSchema = false)
public abstract class HiFunDb extends RoomDatabase {


    public abstract UserDao userDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public static HiFunDb getInstance() {
        // The outer check skips locking once the database is built, and the inner check stops two
        // racing threads from each building one.
        if (instance == null) {
            synchronized (HiFunDb.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                            HiFunApp.getAppContext(), HiFunDb.class, "hifun.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    private static volatile HiFunDb instance;

}
