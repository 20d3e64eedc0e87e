/*
 * Declares the Room operations on the user table: batch insert, delete by entity, delete all rows,
 * list all rows, and look up one user by uuid.
 */
package com.gardavan.hifun.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardavan.hifun.model.db.UserModel;

import java.util.List;

@Dao
public interface UserDao {

    @Insert
    void insertUsers(UserModel... users);

    @Delete
    void deleteUser(UserModel user);

    @Query("DELETE FROM user")
    void deleteAllUsers();

    @Query("SELECT * FROM user")
    List<UserModel> getAllUsers();

    @Query("SELECT * FROM user WHERE uuid == :uuid LIMIT 1")
    UserModel getUserByUuid(long uuid);

}
