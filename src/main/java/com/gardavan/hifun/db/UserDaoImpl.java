/*
 * Stores and reads user rows through a RoomDatabase. Inserts and deletes go through adapters and a
 * shared statement built once in the constructor. Each read builds a query, maps cursor rows
 * column by column into new UserModel objects, then closes the cursor and releases the query. The
 * fourteen columns keep the same order in the insert SQL, its bind method and both mapping blocks,
 * so adding or renaming a column means changing all four. There is no update path: a row can only
 * be inserted, deleted by uuid, or cleared along with the whole table.
 */
package com.gardavan.hifun.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavan.hifun.model.db.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the user table for UserDao. Each write runs __db.beginTransaction(), then the statement, then
 * __db.setTransactionSuccessful() inside a try, with __db.endTransaction() in finally, so setTransactionSuccessful() runs only when the statement returns
 * normally.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserModel> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<UserModel> __deletionAdapter;

  /**
   * Used by deleteAllUsers(), which acquires it and returns it in its finally block.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // uuid is bound as given, with no nullif, so a uuid of 0 is written as 0. OR ABORT makes a
        // conflicting row throw, which in insertUsers() skips setTransactionSuccessful() and
        // discards every row of the batch.
        return "INSERT OR ABORT INTO `user`(`viewType`,`uuid`,`head_img_ts`,`nickname`,`sex`,`update_ts`,`signature`,`cover_photo`,`cert_type`,`cert_name`,`remark`,`un_block_ts`,`nn_unused`,`birthday_str`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        // Placeholder numbers follow the column list, 1 viewType through 14 birthday_str. Shifting
        // one index moves values into neighbouring columns.
        stmt.bindLong(1, value.viewType);
        stmt.bindLong(2, value.uuid);
        stmt.bindLong(3, value.headImgTs);
        // Each String field gets bindNull when it is null, so the column holds SQL NULL; the
        // numeric fields are always bound as longs.
        if (value.nickname == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nickname);
        }
        stmt.bindLong(5, value.sex);
        stmt.bindLong(6, value.updateTs);
        if (value.signature == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.signature);
        }
        if (value.coverPhoto == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.coverPhoto);
        }
        if (value.certType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.certType);
        }
        if (value.certName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.certName);
        }
        if (value.remark == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.remark);
        }
        stmt.bindLong(12, value.unBlockTs);
        // nnUnused is widened to a long here and read back with getInt.
        stmt.bindLong(13, value.nnUnused);
        if (value.birthdayStr == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.birthdayStr);
        }
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // Only uuid picks the row. The other fields are ignored, and an unknown uuid deletes
        // nothing.
        return "DELETE FROM `user` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        stmt.bindLong(1, value.uuid);
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insertUsers(final UserModel... users) {
    __db.beginTransaction();
    try {
      // All users go through one insert call inside the transaction, so one failing row leaves
      // none of the batch saved.
      __insertionAdapter.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final UserModel user) {
    __db.beginTransaction();
    try {
      // handle() binds user.uuid into the DELETE and runs it inside the open transaction.
      __deletionAdapter.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUsers() {
    // The statement is obtained before the try, so a failure here skips beginTransaction() and release. Once it
    // is obtained, release runs in finally after endTransaction(), whatever the outcome.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<UserModel> getAllUsers() {
    // Without ORDER BY the list order is not guaranteed.
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All fourteen positions are resolved before the loop; a missing column throws here, before
      // any row is mapped.
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfHeadImgTs = CursorUtil.getColumnIndexOrThrow(_cursor, "head_img_ts");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfUpdateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "update_ts");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfCoverPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_photo");
      final int _cursorIndexOfCertType = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_type");
      final int _cursorIndexOfCertName = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfUnBlockTs = CursorUtil.getColumnIndexOrThrow(_cursor, "un_block_ts");
      final int _cursorIndexOfNnUnused = CursorUtil.getColumnIndexOrThrow(_cursor, "nn_unused");
      final int _cursorIndexOfBirthdayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_str");
      // The list is sized by the row count, so an empty table gives an empty list, never null.
      final List<UserModel> _result = new ArrayList<UserModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserModel _item;
        _item = new UserModel();
        _item.viewType = _cursor.getInt(_cursorIndexOfViewType);
        // uuid and the three timestamp columns use getLong to fill long fields; viewType, sex and
        // nn_unused use getInt.
        _item.uuid = _cursor.getLong(_cursorIndexOfUuid);
        _item.headImgTs = _cursor.getLong(_cursorIndexOfHeadImgTs);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.updateTs = _cursor.getLong(_cursorIndexOfUpdateTs);
        _item.signature = _cursor.getString(_cursorIndexOfSignature);
        _item.coverPhoto = _cursor.getString(_cursorIndexOfCoverPhoto);
        _item.certType = _cursor.getString(_cursorIndexOfCertType);
        _item.certName = _cursor.getString(_cursorIndexOfCertName);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        _item.unBlockTs = _cursor.getLong(_cursorIndexOfUnBlockTs);
        _item.nnUnused = _cursor.getInt(_cursorIndexOfNnUnused);
        _item.birthdayStr = _cursor.getString(_cursorIndexOfBirthdayStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including a throw while mapping; the cursor is closed before
      // _statement.release().
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserModel getUserByUuid(final long uuid) {
    // LIMIT 1 keeps at most one row even if several rows matched.
    final String _sql = "SELECT * FROM user WHERE uuid == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The uuid is bound as a long, so the full 64-bit value takes part in the match.
    _statement.bindLong(_argIndex, uuid);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfHeadImgTs = CursorUtil.getColumnIndexOrThrow(_cursor, "head_img_ts");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfUpdateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "update_ts");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfCoverPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_photo");
      final int _cursorIndexOfCertType = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_type");
      final int _cursorIndexOfCertName = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfUnBlockTs = CursorUtil.getColumnIndexOrThrow(_cursor, "un_block_ts");
      final int _cursorIndexOfNnUnused = CursorUtil.getColumnIndexOrThrow(_cursor, "nn_unused");
      final int _cursorIndexOfBirthdayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_str");
      final UserModel _result;
      // An empty cursor makes moveToFirst false, so an unknown uuid returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserModel();
        _result.viewType = _cursor.getInt(_cursorIndexOfViewType);
        _result.uuid = _cursor.getLong(_cursorIndexOfUuid);
        _result.headImgTs = _cursor.getLong(_cursorIndexOfHeadImgTs);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.sex = _cursor.getInt(_cursorIndexOfSex);
        _result.updateTs = _cursor.getLong(_cursorIndexOfUpdateTs);
        _result.signature = _cursor.getString(_cursorIndexOfSignature);
        _result.coverPhoto = _cursor.getString(_cursorIndexOfCoverPhoto);
        _result.certType = _cursor.getString(_cursorIndexOfCertType);
        _result.certName = _cursor.getString(_cursorIndexOfCertName);
        _result.remark = _cursor.getString(_cursorIndexOfRemark);
        _result.unBlockTs = _cursor.getLong(_cursorIndexOfUnBlockTs);
        _result.nnUnused = _cursor.getInt(_cursorIndexOfNnUnused);
        _result.birthdayStr = _cursor.getString(_cursorIndexOfBirthdayStr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
