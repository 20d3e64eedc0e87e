/*
 * Concrete Room database that creates and checks the SQLite schema for the user and search_history
 * tables, tracks changes on them and hands out one DAO instance per kind. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create, drop, validate and open the database, then
 * builds the SQLite helper from the configuration's factory. Both DAO getters use the same lazy
 * initialization locked on this object. clearAllTables empties both tables in one transaction,
 * then runs a checkpoint and VACUUM.
 */
package com.gardavan.hifun.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HiFunDb_Impl extends HiFunDb {
  /**
   * Volatile so the unlocked read in userDao() sees a fully built instance once another thread
   * assigns it.
   */
  private volatile UserDao _userDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version and matches version = 2 on HiFunDb. The two hash strings after
    // the delegate are what RoomOpenHelper checks against the hash stored in room_master_table
    // when the file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the TableInfo built in validateMigration(). Any difference makes validateMigration() throw
        // IllegalStateException.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`viewType` INTEGER NOT NULL, `uuid` INTEGER NOT NULL, `head_img_ts` INTEGER NOT NULL, `nickname` TEXT, `sex` INTEGER NOT NULL, `update_ts` INTEGER NOT NULL, `signature` TEXT, `cover_photo` TEXT, `cert_type` TEXT, `cert_name` TEXT, `remark` TEXT, `un_block_ts` INTEGER NOT NULL, `nn_unused` INTEGER NOT NULL, `birthday_str` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`viewType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for that id, so recreating the tables overwrites
        // the stored hash rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e5a5a63fb483da85b2ff5189906e5d66\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped and room_master_table stays. On a destructive
        // fallback, createAllTables then rebuilds the dropped tables.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder; otherwise each one
        // receives onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned, then tracking starts for the tables listed in createInvalidationTracker(), before
        // callbacks receive the database.
        mDatabase = _db;
        HiFunDb_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration to remove full-text-search sync triggers, so altering tables
        // does not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity 14 matches the user table's fourteen columns.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        _columnsUser.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0));
        // The last argument is the column's 1-based position in the primary key, and 0 marks a
        // non-key column; uuid is the only key column of user.
        _columnsUser.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
        _columnsUser.put("head_img_ts", new TableInfo.Column("head_img_ts", "INTEGER", true, 0));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsUser.put("update_ts", new TableInfo.Column("update_ts", "INTEGER", true, 0));
        _columnsUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsUser.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", false, 0));
        _columnsUser.put("cert_type", new TableInfo.Column("cert_type", "TEXT", false, 0));
        _columnsUser.put("cert_name", new TableInfo.Column("cert_name", "TEXT", false, 0));
        _columnsUser.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsUser.put("un_block_ts", new TableInfo.Column("un_block_ts", "INTEGER", true, 0));
        _columnsUser.put("nn_unused", new TableInfo.Column("nn_unused", "INTEGER", true, 0));
        _columnsUser.put("birthday_str", new TableInfo.Column("birthday_str", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read inspects the live table. Equality compares name, columns, foreign keys
        // and indices, so an extra column or a changed NOT NULL after a migration reaches the
        // throw below.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.gardavan.hifun.model.db.UserModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsSearchHistory.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0));
        // id is the single primary key column of search_history.
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSearchHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.gardavan.hifun.model.db.HistorySearchData).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e5a5a63fb483da85b2ff5189906e5d66", "c31c45925a090af58f014e4111aeb3b2");
    // The helper takes its file name from config.name and uses the RoomOpenHelper as its callback,
    // so the delegate methods above run when the factory's helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no database views, so only
    // the two named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","search_history");
  }

  @Override
  public void clearAllTables() {
    // Both DELETEs sit between beginTransaction() and setTransactionSuccessful(). Either both tables are emptied or, if one throws, setTransactionSuccessful()
    // is skipped.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it runs even when a DELETE threw: first a full WAL checkpoint,
      // then VACUUM only if no outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The unlocked check returns the cached DAO cheaply, and the locked recheck ensures racing
    // callers still share one UserDaoImpl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          // This follows the userDao() pattern and shares this object's lock, so the two getters
          // contend only while one is first being created.
          _searchHistoryDao = new HistorySearchDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
