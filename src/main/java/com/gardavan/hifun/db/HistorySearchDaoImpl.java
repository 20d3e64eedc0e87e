/*
 * Stores and reads search history rows through a RoomDatabase. Every write goes through an adapter
 * or shared statement built once in the constructor. Every read builds a query, maps each cursor
 * row into a new HistorySearchData, then closes the cursor and releases the query. The four
 * columns viewType, id, name and createTime keep the same order in the insert and update SQL, both
 * bind methods and every mapping block, so a schema change must touch all of them. The two observe
 * methods wrap the same mapping in an RxRoom Observable that runs it again whenever search_history
 * changes.
 */
package com.gardavan.hifun.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavan.hifun.model.db.HistorySearchData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the search_history table for SearchHistoryDao. Each write runs __db.beginTransaction(), then
 * the statement, then __db.setTransactionSuccessful() inside a try, with __db.endTransaction() in finally. So endTransaction() runs even when the
 * statement throws, and setTransactionSuccessful() runs only when the statement returns normally.
 */
@SuppressWarnings("unchecked")
public final class HistorySearchDaoImpl implements SearchHistoryDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it is set
   * once in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistorySearchData> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<HistorySearchData> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<HistorySearchData> __updateAdapter;

  /**
   * Used by deleteAll(): acquire() hands out the compiled statement, and release() must return it,
   * which deleteAll() does in its finally block.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  public HistorySearchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<HistorySearchData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so an entity whose id is still 0 never
        // writes 0 into the id column. OR ABORT makes a constraint conflict throw, which in
        // insert() skips setTransactionSuccessful() and rolls back the whole batch.
        return "INSERT OR ABORT INTO `search_history`(`viewType`,`id`,`name`,`createTime`) VALUES (?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySearchData value) {
        // Placeholder indices are 1-based and follow the column list in the SQL: 1 viewType, 2 id,
        // 3 name, 4 createTime.
        stmt.bindLong(1, value.viewType);
        stmt.bindLong(2, value.id);
        // A null name is bound with bindNull, so the column holds SQL NULL rather than a string.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.createTime);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<HistorySearchData>(__db) {
      @Override
      public String createQuery() {
        // Only id picks the row. The other fields of the passed entity are ignored, and an id that
        // matches no row deletes nothing.
        return "DELETE FROM `search_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySearchData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<HistorySearchData>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched, and both placeholders get the same value.id, so a row's key
        // never changes. For example, an entity with id 7 rewrites viewType, name and createTime
        // of row 7, and leaves the table untouched if there is no row 7.
        return "UPDATE OR ABORT `search_history` SET `viewType` = ?,`id` = ?,`name` = ?,`createTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySearchData value) {
        stmt.bindLong(1, value.viewType);
        stmt.bindLong(2, value.id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.createTime);
        // The fifth placeholder is the WHERE id, which is the same value bound at index 2.
        stmt.bindLong(5, value.id);
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HistorySearchData... list) {
    __db.beginTransaction();
    try {
      // The whole varargs array goes through one call inside the try, so setTransactionSuccessful() is skipped if it
      // throws for any row.
      __insertionAdapter.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistorySearchData list) {
    __db.beginTransaction();
    try {
      // handle() binds value.id into the DELETE and runs it inside the open transaction.
      __deletionAdapter.handle(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistorySearchData list) {
    __db.beginTransaction();
    try {
      __updateAdapter.handle(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is obtained before the try, so a failure there skips beginTransaction() and release. Once it
    // is obtained, release runs in finally after endTransaction(), whether or not the delete succeeds.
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
  public List<HistorySearchData> getAll() {
    // Without ORDER BY the row order is not guaranteed; getAllOrderedByTimeDesc() is the sorted
    // form of this query.
    final String _sql = "SELECT * FROM search_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // column is missing, before any row is read.
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // The list is sized by the row count, so an empty table yields an empty list, never null.
      final List<HistorySearchData> _result = new ArrayList<HistorySearchData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistorySearchData _item;
        _item = new HistorySearchData();
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item.viewType = _tmpViewType;
        final int _tmpId;
        // id is read with getInt because the entity field it fills is an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run on every exit path, including a throw while mapping rows; the cursor is
      // closed before _statement.release().
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistorySearchData> getAllOrderedByTimeDesc() {
    // desc puts larger createTime values first: rows with 100, 300, 200 come back as 300, 200,
    // 100. Rows with equal createTime have no fixed order among themselves.
    final String _sql = "SELECT * FROM search_history ORDER BY createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<HistorySearchData> _result = new ArrayList<HistorySearchData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistorySearchData _item;
        _item = new HistorySearchData();
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item.viewType = _tmpViewType;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistorySearchData findById(final int id) {
    // LIMIT 1 caps the cursor at one row, so moveToFirst below decides between one mapped entity
    // and null.
    final String _sql = "SELECT * FROM search_history WHERE id == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final HistorySearchData _result;
      // moveToFirst is false for an empty cursor, so an unknown id returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new HistorySearchData();
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _result.viewType = _tmpViewType;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.createTime = _tmpCreateTime;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistorySearchData> findByName(final String name) {
    // Because comparing anything with NULL gives NULL in SQL, a null name bound here matches no
    // row. A null argument therefore returns an empty list, not the rows whose name is NULL.
    final String _sql = "SELECT * FROM search_history WHERE name == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Several rows may share one name, so every match is collected into the list.
      final List<HistorySearchData> _result = new ArrayList<HistorySearchData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistorySearchData _item;
        _item = new HistorySearchData();
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item.viewType = _tmpViewType;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<HistorySearchData>> observeAll() {
    final String _sql = "SELECT * FROM search_history";
    // The query is acquired once here and reused by every run of call(); it is not released inside
    // call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs call() again whenever search_history is reported changed and emits the fresh
    // list each time.
    return RxRoom.createObservable(__db, new String[]{"search_history"}, new Callable<List<HistorySearchData>>() {
      @Override
      public List<HistorySearchData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<HistorySearchData> _result = new ArrayList<HistorySearchData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistorySearchData _item;
            _item = new HistorySearchData();
            final int _tmpViewType;
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            _item.viewType = _tmpViewType;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.name = _tmpName;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.createTime = _tmpCreateTime;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the statement must stay usable for the next
          // emission.
          _cursor.close();
        }
      }

      // The shared query is released only once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<HistorySearchData>> observeAllOrderedByTimeDesc() {
    final String _sql = "SELECT * FROM search_history ORDER BY createTime desc";
    // As in observeAll(), one acquired query serves every emission and is not released per run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each change to search_history re-runs the sorted query, so every emitted list is ordered
    // newest createTime first.
    return RxRoom.createObservable(__db, new String[]{"search_history"}, new Callable<List<HistorySearchData>>() {
      @Override
      public List<HistorySearchData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<HistorySearchData> _result = new ArrayList<HistorySearchData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistorySearchData _item;
            _item = new HistorySearchData();
            final int _tmpViewType;
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            _item.viewType = _tmpViewType;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.name = _tmpName;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.createTime = _tmpCreateTime;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing only the cursor keeps _statement bound for the next emission.
          _cursor.close();
        }
      }

      // The shared query is released only once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
