/*
 * Implements AppDataBase on top of Room. createOpenHelper builds the SQLite helper whose
 * RoomOpenHelper delegate creates, drops and validates the Videos and VideosTmp tables and
 * notifies registered callbacks. Both tables are registered with the invalidation tracker so
 * observers hear of writes to either. clearAllTables empties both in one transaction and then
 * compacts the file. Each DAO is created lazily under the database lock and cached in a volatile
 * field.
 */
package com.daldatix.android.ucampus.mobile.DataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.daldatix.android.ucampus.mobile.DataBase.dao.VideoDao;
import com.daldatix.android.ucampus.mobile.DataBase.dao.VideoDao_Impl;
import com.daldatix.android.ucampus.mobile.DataBase.dao.VideoTmpDao;
import com.daldatix.android.ucampus.mobile.DataBase.dao.VideoTmpDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // volatile lets the double-checked creation in videoDao publish a fully built DAO to other
  // threads without each read taking the lock.
  private volatile VideoDao _videoDao;

  private volatile VideoTmpDao _videoTmpDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 matches the @Database version; RoomOpenHelper uses it with the two
    // hashes passed after the delegate to choose between creating, migrating or just opening the
    // database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Videos has 36 columns: mPrimaryId is an auto-increment INTEGER key, key_id and
        // accumulate_study_time are NOT NULL integers and the remaining 33 are nullable TEXT. IF
        // NOT EXISTS makes a repeated create harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Videos` (`mPrimaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_id` INTEGER NOT NULL, `user_id` TEXT, `user_no` TEXT, `school_year` TEXT, `semester` TEXT, `department_code` TEXT, `grade` TEXT, `subject_number` TEXT, `subject_name` TEXT, `lecture_degree` TEXT, `lecture_week` TEXT, `lecture_order` TEXT, `lecture_topic` TEXT, `resolution_code` TEXT, `study_form_code` TEXT, `study_material_code` TEXT, `link_url` TEXT, `terminal_kind_code` TEXT, `last_study_time` TEXT, `study_state_code` TEXT, `accumulate_study_time` INTEGER NOT NULL, `first_study_date` TEXT, `last_study_date` TEXT, `drm_start_time` TEXT, `drm_end_time` TEXT, `state` TEXT, `download_path` TEXT, `play_path` TEXT, `file_name` TEXT, `now_yn` TEXT, `appl_study_date` TEXT, `capt_yn` TEXT, `capt_url` TEXT, `use_yn` TEXT, `stdy_return_cd` TEXT)");
        // VideosTmp repeats the Videos definition column for column, with the same types and
        // nullability; only the table name differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideosTmp` (`mPrimaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_id` INTEGER NOT NULL, `user_id` TEXT, `user_no` TEXT, `school_year` TEXT, `semester` TEXT, `department_code` TEXT, `grade` TEXT, `subject_number` TEXT, `subject_name` TEXT, `lecture_degree` TEXT, `lecture_week` TEXT, `lecture_order` TEXT, `lecture_topic` TEXT, `resolution_code` TEXT, `study_form_code` TEXT, `study_material_code` TEXT, `link_url` TEXT, `terminal_kind_code` TEXT, `last_study_time` TEXT, `study_state_code` TEXT, `accumulate_study_time` INTEGER NOT NULL, `first_study_date` TEXT, `last_study_date` TEXT, `drm_start_time` TEXT, `drm_end_time` TEXT, `state` TEXT, `download_path` TEXT, `play_path` TEXT, `file_name` TEXT, `now_yn` TEXT, `appl_study_date` TEXT, `capt_yn` TEXT, `capt_url` TEXT, `use_yn` TEXT, `stdy_return_cd` TEXT)");
        // Room keeps the schema identity hash in its own bookkeeping table so a later open can
        // compare the stored value with the expected one and detect a mismatched schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id of 42 with INSERT OR REPLACE keeps a single row that is overwritten
        // rather than duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f96830a57e4a826e42dd4ddda3966467\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays and is rewritten by
        // createAllTables when Room rebuilds the schema.
        _db.execSQL("DROP TABLE IF EXISTS `Videos`");
        _db.execSQL("DROP TABLE IF EXISTS `VideosTmp`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder are notified in registration order; the null check
        // covers a database built without any.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the tracker and callbacks run, so anything they
        // trigger sees an open database.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so later writes to Videos or
        // VideosTmp reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected Videos schema and compares it with the live table read by
        // TableInfo.read. Each Column takes name, type, NOT NULL flag and primary-key position, so
        // mPrimaryId is INTEGER, NOT NULL, position 1, while 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(36);
        _columnsVideos.put("mPrimaryId", new TableInfo.Column("mPrimaryId", "INTEGER", true, 1));
        _columnsVideos.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 0));
        _columnsVideos.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsVideos.put("user_no", new TableInfo.Column("user_no", "TEXT", false, 0));
        _columnsVideos.put("school_year", new TableInfo.Column("school_year", "TEXT", false, 0));
        _columnsVideos.put("semester", new TableInfo.Column("semester", "TEXT", false, 0));
        _columnsVideos.put("department_code", new TableInfo.Column("department_code", "TEXT", false, 0));
        _columnsVideos.put("grade", new TableInfo.Column("grade", "TEXT", false, 0));
        _columnsVideos.put("subject_number", new TableInfo.Column("subject_number", "TEXT", false, 0));
        _columnsVideos.put("subject_name", new TableInfo.Column("subject_name", "TEXT", false, 0));
        _columnsVideos.put("lecture_degree", new TableInfo.Column("lecture_degree", "TEXT", false, 0));
        _columnsVideos.put("lecture_week", new TableInfo.Column("lecture_week", "TEXT", false, 0));
        _columnsVideos.put("lecture_order", new TableInfo.Column("lecture_order", "TEXT", false, 0));
        _columnsVideos.put("lecture_topic", new TableInfo.Column("lecture_topic", "TEXT", false, 0));
        _columnsVideos.put("resolution_code", new TableInfo.Column("resolution_code", "TEXT", false, 0));
        _columnsVideos.put("study_form_code", new TableInfo.Column("study_form_code", "TEXT", false, 0));
        _columnsVideos.put("study_material_code", new TableInfo.Column("study_material_code", "TEXT", false, 0));
        _columnsVideos.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0));
        _columnsVideos.put("terminal_kind_code", new TableInfo.Column("terminal_kind_code", "TEXT", false, 0));
        _columnsVideos.put("last_study_time", new TableInfo.Column("last_study_time", "TEXT", false, 0));
        _columnsVideos.put("study_state_code", new TableInfo.Column("study_state_code", "TEXT", false, 0));
        _columnsVideos.put("accumulate_study_time", new TableInfo.Column("accumulate_study_time", "INTEGER", true, 0));
        _columnsVideos.put("first_study_date", new TableInfo.Column("first_study_date", "TEXT", false, 0));
        _columnsVideos.put("last_study_date", new TableInfo.Column("last_study_date", "TEXT", false, 0));
        _columnsVideos.put("drm_start_time", new TableInfo.Column("drm_start_time", "TEXT", false, 0));
        _columnsVideos.put("drm_end_time", new TableInfo.Column("drm_end_time", "TEXT", false, 0));
        _columnsVideos.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsVideos.put("download_path", new TableInfo.Column("download_path", "TEXT", false, 0));
        _columnsVideos.put("play_path", new TableInfo.Column("play_path", "TEXT", false, 0));
        _columnsVideos.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsVideos.put("now_yn", new TableInfo.Column("now_yn", "TEXT", false, 0));
        _columnsVideos.put("appl_study_date", new TableInfo.Column("appl_study_date", "TEXT", false, 0));
        _columnsVideos.put("capt_yn", new TableInfo.Column("capt_yn", "TEXT", false, 0));
        _columnsVideos.put("capt_url", new TableInfo.Column("capt_url", "TEXT", false, 0));
        _columnsVideos.put("use_yn", new TableInfo.Column("use_yn", "TEXT", false, 0));
        _columnsVideos.put("stdy_return_cd", new TableInfo.Column("stdy_return_cd", "TEXT", false, 0));
        // Both sets are empty, so a migration that leaves a foreign key or index on Videos makes
        // the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("Videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "Videos");
        // Any difference fails the open; for example, if a migration left user_id out, the Found
        // listing lacks that column and the exception prints both descriptions side by side.
        if (! _infoVideos.equals(_existingVideos)) {
          throw new IllegalStateException("Migration didn't properly handle Videos(com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // The same check for VideosTmp runs only after Videos passes, so when both are wrong only
        // the Videos mismatch is reported.
        final HashMap<String, TableInfo.Column> _columnsVideosTmp = new HashMap<String, TableInfo.Column>(36);
        _columnsVideosTmp.put("mPrimaryId", new TableInfo.Column("mPrimaryId", "INTEGER", true, 1));
        _columnsVideosTmp.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 0));
        _columnsVideosTmp.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsVideosTmp.put("user_no", new TableInfo.Column("user_no", "TEXT", false, 0));
        _columnsVideosTmp.put("school_year", new TableInfo.Column("school_year", "TEXT", false, 0));
        _columnsVideosTmp.put("semester", new TableInfo.Column("semester", "TEXT", false, 0));
        _columnsVideosTmp.put("department_code", new TableInfo.Column("department_code", "TEXT", false, 0));
        _columnsVideosTmp.put("grade", new TableInfo.Column("grade", "TEXT", false, 0));
        _columnsVideosTmp.put("subject_number", new TableInfo.Column("subject_number", "TEXT", false, 0));
        _columnsVideosTmp.put("subject_name", new TableInfo.Column("subject_name", "TEXT", false, 0));
        _columnsVideosTmp.put("lecture_degree", new TableInfo.Column("lecture_degree", "TEXT", false, 0));
        _columnsVideosTmp.put("lecture_week", new TableInfo.Column("lecture_week", "TEXT", false, 0));
        _columnsVideosTmp.put("lecture_order", new TableInfo.Column("lecture_order", "TEXT", false, 0));
        _columnsVideosTmp.put("lecture_topic", new TableInfo.Column("lecture_topic", "TEXT", false, 0));
        _columnsVideosTmp.put("resolution_code", new TableInfo.Column("resolution_code", "TEXT", false, 0));
        _columnsVideosTmp.put("study_form_code", new TableInfo.Column("study_form_code", "TEXT", false, 0));
        _columnsVideosTmp.put("study_material_code", new TableInfo.Column("study_material_code", "TEXT", false, 0));
        _columnsVideosTmp.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0));
        _columnsVideosTmp.put("terminal_kind_code", new TableInfo.Column("terminal_kind_code", "TEXT", false, 0));
        _columnsVideosTmp.put("last_study_time", new TableInfo.Column("last_study_time", "TEXT", false, 0));
        _columnsVideosTmp.put("study_state_code", new TableInfo.Column("study_state_code", "TEXT", false, 0));
        _columnsVideosTmp.put("accumulate_study_time", new TableInfo.Column("accumulate_study_time", "INTEGER", true, 0));
        _columnsVideosTmp.put("first_study_date", new TableInfo.Column("first_study_date", "TEXT", false, 0));
        _columnsVideosTmp.put("last_study_date", new TableInfo.Column("last_study_date", "TEXT", false, 0));
        _columnsVideosTmp.put("drm_start_time", new TableInfo.Column("drm_start_time", "TEXT", false, 0));
        _columnsVideosTmp.put("drm_end_time", new TableInfo.Column("drm_end_time", "TEXT", false, 0));
        _columnsVideosTmp.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsVideosTmp.put("download_path", new TableInfo.Column("download_path", "TEXT", false, 0));
        _columnsVideosTmp.put("play_path", new TableInfo.Column("play_path", "TEXT", false, 0));
        _columnsVideosTmp.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsVideosTmp.put("now_yn", new TableInfo.Column("now_yn", "TEXT", false, 0));
        _columnsVideosTmp.put("appl_study_date", new TableInfo.Column("appl_study_date", "TEXT", false, 0));
        _columnsVideosTmp.put("capt_yn", new TableInfo.Column("capt_yn", "TEXT", false, 0));
        _columnsVideosTmp.put("capt_url", new TableInfo.Column("capt_url", "TEXT", false, 0));
        _columnsVideosTmp.put("use_yn", new TableInfo.Column("use_yn", "TEXT", false, 0));
        _columnsVideosTmp.put("stdy_return_cd", new TableInfo.Column("stdy_return_cd", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideosTmp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideosTmp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideosTmp = new TableInfo("VideosTmp", _columnsVideosTmp, _foreignKeysVideosTmp, _indicesVideosTmp);
        final TableInfo _existingVideosTmp = TableInfo.read(_db, "VideosTmp");
        if (! _infoVideosTmp.equals(_existingVideosTmp)) {
          throw new IllegalStateException("Migration didn't properly handle VideosTmp(com.daldatix.android.ucampus.mobile.DataBase.entity.VideoTmpEntity).\n"
                  + " Expected:\n" + _infoVideosTmp + "\n"
                  + " Found:\n" + _existingVideosTmp);
        }
      }
    }, "f96830a57e4a826e42dd4ddda3966467", "86a8aa1e38c61020a96574495b21a9d1");
    // The database file name comes from the Room configuration and the RoomOpenHelper callback
    // above drives creation, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper; the tables are created or validated only
    // when a connection is first opened through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above, since only listed tables can be observed
    // for changes.
    return new InvalidationTracker(this, "Videos","VideosTmp");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either throws the rollback leaves both tables as
      // they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Videos`");
      _db.execSQL("DELETE FROM `VideosTmp`");
      super.setTransactionSuccessful();
    } finally {
      // In the finally block the transaction always ends, committing only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // The full checkpoint moves write-ahead log pages into the main file before VACUUM shrinks
      // it; VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    // Fast path: once the DAO exists it is returned without taking the lock.
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null create only one
        // VideoDao_Impl.
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  @Override
  public VideoTmpDao videoTmpDao() {
    // Same lazy, double-checked creation as videoDao, cached in its own volatile field.
    if (_videoTmpDao != null) {
      return _videoTmpDao;
    } else {
      synchronized(this) {
        if(_videoTmpDao == null) {
          _videoTmpDao = new VideoTmpDao_Impl(this);
        }
        return _videoTmpDao;
      }
    }
  }
}
