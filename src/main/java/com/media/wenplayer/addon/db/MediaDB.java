/*
 * Stores the player's local records in one SQLite database: sites per user, downloaded files per
 * user, recently played entries, playback logs waiting to be sent, and subtitle tracks per file. A
 * shared instance comes from getInstanceDB, whose constructor opens the database through the
 * nested helper; the helper creates all five tables on a fresh file and rebuilds the subtitle
 * table when moving from version 1 to 2. Each MediaDB instance method is synchronized on the
 * instance, and several call one another, such as insertFileInfo checking hasFileInfo first and
 * getFileInfoList deleting rows whose media file is missing. Readers map cursor rows onto
 * FileInfo, PlayFileInfo, PlayLog and Subtitle objects, attaching DRM details from APIs for files
 * it reports as encrypted. Play logs go in through insertPlayLog, come back from selectPlayLog
 * while flagged "N", and are then flagged "Y" or deleted by serial number.
 */
package com.media.wenplayer.addon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.addon.obj.PlayFileInfo;
import com.media.wenplayer.addon.obj.SiteInfo;
import com.media.wenplayer.container.inter.Subtitle;
import com.media.wenplayer.drmac.api.PlayLog;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.util.RyudUtils;
import com.media.wenplayer.util.WNApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaDB {
	public static final String TAG = "MediaDB";

	/**
	 * Compared by the helper with the version stored in the database file: a stored 0 means a
	 * fresh file and every table is created, while a stored 1 triggers the subtitle rebuild in
	 * onUpgrade, so raising this value needs a matching branch there.
	 */
	public static final int DB_VERSION = 2;
	/**
	 * Filled lazily by getInstanceDB; because both this field and the constructor are public,
	 * other code can still build separate instances, each opening its own database handle.
	 */
	public static MediaDB instanceDB;
	/**
	 * The writable handle opened once in the constructor; every query, insert, update and delete
	 * in this class goes through it.
	 */
	public SQLiteDatabase mdb;
	
	public static final String DB_NAME = "weanplayer_media.db";
	
	public static final String SITEINFO_TABLE_NAME = "site_info";
	public static final String SITEINFO_COLUMN_SITE_ID = "site_id";
	public static final String SITEINFO_COLUMN_USER_ID = "user_id";
	public static final String SITEINFO_COLUMN_SITE_NAME = "site_name";
	public static final String SITEINFO_COLUMN_SITE_IMG = "site_img";
	public static final String SITEINFO_COLUMN_MEDIA_HOST = "media_host";
	public static final String SITEINFO_COLUMN_DATE_TIME = "date_time";
	public static final String SITEINFO_COLUMN_RETURN_URL = "return_url";
	public static final String SITEINFO_COLUMN_CUST_DATA = "cust_data";
	
	public static final String FILEINFO_TABLE_NAME = "file_info";
	/**
	 * The stored column name is spelled exactly as this string, so changing the string would point
	 * every query at a column that existing databases do not have.
	 */
	public static final String FILEINFO_COLUMN_FILE_ID = "fild_id";
	public static final String FILEINFO_COLUMN_FILE_NAME = "file_name";
	public static final String FILEINFO_COLUMN_FILE_SIZE = "file_size";
	public static final String FILEINFO_COLUMN_INSTANCE_ID = "instance_id";
	public static final String FILEINFO_COLUMN_PLAY_TIME = "play_time";
	public static final String FILEINFO_COLUMN_SETTSEQ = "settseq";
	public static final String FILEINFO_COLUMN_STREAM_URL = "stream_url";
	public static final String FILEINFO_COLUMN_THUMB_NAIL = "thumb_nail";
	public static final String FILEINFO_COLUMN_DOWNLOAD_DATE = "download_date";
	public static final String FILEINFO_COLUMN_ELEARNING_TIME = "elearning_time";
	public static final String FILEINFO_COLUMN_PLAY_COUNT = "play_count";
	public static final String FILEINFO_COLUMN_PLAY_COUNT_MAX = "play_count_max";
	/**
	 * getDrmFileInfoList skips rows whose value here is 0, so 0 is the marker for a file with no
	 * DRM validity period.
	 */
	public static final String FILEINFO_COLUMN_FROM_DATE = "drm_from_date";
	public static final String FILEINFO_COLUMN_TO_DATE = "drm_to_date";
	public static final String FILEINFO_COLUMN_TYPE = "type";
	/**
	 * Written as 0 by insertFileInfo and as 1 by compFileInfo; readers turn it into a boolean that
	 * is true only for exactly 1.
	 */
	public static final String FILEINFO_COLUMN_COMP = "comp";
	public static final String FILEINFO_COLUMN_USER_ID = "user_id";
	
	public static final String PLAYFILEINFO_TABLE_NAME = "play_file_info";
	public static final String PLAYFILEINFO_COLUMN_FILE_ID = "p_file_id";
	public static final String PLAYFILEINFO_COLUMN_USER_ID = "p_user_id";
	public static final String PLAYFILEINFO_COLUMN_STREAM_TYPE = "stream_type";
	public static final String PLAYFILEINFO_COLUMN_PLAY_DATE = "play_date";
	public static final String PLAYFILEINFO_COLUMN_FILE_NAME = "play_file_name";
	
	public static final String PLAYLOG_TABLE_NAME = "play_log";
	/**
	 * Autoincrement key assigned by SQLite; insertPlayLog never writes it, and the delete and
	 * update by serial number rely on the value read back by selectPlayLog.
	 */
	public static final String PLAYLOG_SERIAL_NUMBER = "sn";
	public static final String PLAYLOG_USER_ID = "use_id";
	public static final String PLAYLOG_POSITION = "pos";
	public static final String PLAYLOG_DURATION = "dur";
	public static final String PLAYLOG_FILE_SEQ = "file_seq";
	public static final String PLAYLOG_INSTANCE_SEQ = "instance_seq";
	public static final String PLAYLOG_EVENT = "event";
	public static final String PLAYLOG_RESERVE1 = "reserve1";
	public static final String PLAYLOG_RESERVE2 = "reserve2";
	/**
	 * selectPlayLog picks rows holding "N" here, and updatePlaySuccessLogs overwrites it with "Y".
	 */
	public static final String PLAYLOG_SEND_YN = "sendYn";
	
	public static final String SUBTITLE_TABLE_NAME = "subtitle";
	public static final String SUBTITLE_FILE_ID = "fileId";
	public static final String SUBTITLE_LANG = "lang";
	public static final String SUBTITLE_PATH = "path";
	public static final String SUBTITLE_NAME = "name";
	/**
	 * Only set when insertOrUpdateSubtitle updates an existing row; a first insert leaves it
	 * empty.
	 */
	public static final String SUBTITLE_DOWNLOAD_DATE = "download_date";

	public static final int CHUCK_SIZE = 50;
	
	/**
	 * The helper's overridden getWritableDatabase opens the file through the application context
	 * from WNApplication, not through the context passed here, and runs any table creation or
	 * upgrade before the handle is stored.
	 */
	public MediaDB(Context context) {
		mdb = new DatabaseHelper(context).getWritableDatabase();
	}
	
	/**
	 * Static synchronization makes concurrent first calls build only one instance; later calls
	 * return the cached one without touching the database.
	 */
	public static synchronized MediaDB getInstanceDB() {
		if(instanceDB == null) {
			instanceDB = new MediaDB(WNApplication.getAppContext());
		}
		return instanceDB;
	}

	/**
	 * Matches both parts of the site key, so the same site saved for a different user is left in
	 * place.
	 */
	public synchronized void deleteSiteInfo(SiteInfo siteInfo) {
		mdb.delete(SITEINFO_TABLE_NAME, String.format("%s=? and %s=?"
				, SITEINFO_COLUMN_SITE_ID, SITEINFO_COLUMN_USER_ID)
				, new String[]{siteInfo.getSiteId(), siteInfo.getUserId()});	
	}
	
	/**
	 * site_id and user_id form the primary key, so inserting a pair that already exists makes
	 * SQLiteDatabase.insert fail and return -1; that result is dropped and the earlier row stays
	 * unchanged.
	 */
	public synchronized void insertSiteInfo(SiteInfo siteInfo) {
		ContentValues values = new ContentValues();
		values.put(SITEINFO_COLUMN_SITE_ID, siteInfo.getSiteId());
		values.put(SITEINFO_COLUMN_USER_ID, siteInfo.getUserId());
		values.put(SITEINFO_COLUMN_SITE_NAME, siteInfo.getSiteName());
		values.put(SITEINFO_COLUMN_SITE_IMG, siteInfo.getSiteImg());
		values.put(SITEINFO_COLUMN_MEDIA_HOST, siteInfo.getMediaHost());
		values.put(SITEINFO_COLUMN_DATE_TIME, siteInfo.getDateTime());
		values.put(SITEINFO_COLUMN_RETURN_URL, siteInfo.getReturnUrl());
		values.put(SITEINFO_COLUMN_CUST_DATA, siteInfo.getCustDate());
		// The "NULL" argument is the null-column hack, which SQLite only needs when the values are
		// empty, and here they never are.
		mdb.insert(SITEINFO_TABLE_NAME, "NULL", values);	
	}
	
	public synchronized void deleteFileInfo(String fileId) {
		// Matches the file id alone, so the rows for that file under every user are removed.
		mdb.delete(FILEINFO_TABLE_NAME, FILEINFO_COLUMN_FILE_ID + "=?", new String[]{fileId});
	}
	
	public synchronized void deleteFileInfo(String fileId, String userId) {
		// Matches the full primary key of file_info, so at most one row goes; getFileInfoList uses
		// this form to drop entries whose media file is gone.
		mdb.delete(FILEINFO_TABLE_NAME, FILEINFO_COLUMN_FILE_ID + "=? AND " + FILEINFO_COLUMN_USER_ID + "=?", new String[]{fileId, userId});
	}

	public synchronized void deleteAllPlayFileInfo() {
		// Empties the recently played table only; file_info rows and their downloaded files stay.
		mdb.execSQL("delete from " + PLAYFILEINFO_TABLE_NAME);	
	}
	
	public synchronized void deletePlayFileInfo(String fileId, int streamType) {
		// The stream type is bound as text, and SQLite applies the INTEGER column's numeric
		// affinity to it when comparing, so for example "3" still matches a stored 3.
		mdb.delete(PLAYFILEINFO_TABLE_NAME, PLAYFILEINFO_COLUMN_FILE_ID + "=? and " +  PLAYFILEINFO_COLUMN_STREAM_TYPE + "=?" , new String[]{fileId, "" + streamType});
	}
	
	/**
	 * Issues one delete per log using the serial number as read back by selectPlayLog; calling it
	 * with no arguments deletes nothing.
	 */
	public synchronized void deletePlaySuccessLogs(PlayLog ... playLog) {
		for(int i = 0; i < playLog.length; i++) {
			mdb.delete(PLAYLOG_TABLE_NAME, PLAYLOG_SERIAL_NUMBER + "=?", new String[]{playLog[i].getSn()});
		}
	}
	
	/**
	 * Removes every language row for the file, since the subtitle key is file id plus language.
	 */
	public synchronized void deleteSubtitle(String fileId) {
		mdb.delete(SUBTITLE_TABLE_NAME, SUBTITLE_FILE_ID + "=?", new String[]{fileId});
	}
	
	/**
	 * Creates the schema and migrates it; MediaDB only uses its getWritableDatabase override,
	 * which drives onCreate and onUpgrade itself from the stored version.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every create statement uses IF NOT EXISTS, so running this on a database that
			// already has some of the tables only adds the missing ones.
			createSiteInfo(db);
			createFileInfo(db);
			createPlayFileInfo(db);
			createPlayLog(db);
			createSubtitle(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// rebuild the subtitle table with the SUB_IDX column, keeping existing rows
			if(oldVersion < 2) {
				String table = SUBTITLE_TABLE_NAME;
				// Same column list and key as createSubtitle, so an upgraded database ends up with
				// the same subtitle shape as a freshly created one.
				db.execSQL(String.format(
						"CREATE TABLE IF NOT EXISTS %s ( %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s LONG,  SUB_IDX INTEGER,  primary key(%s, %s))", 
						table + "_new", SUBTITLE_FILE_ID, SUBTITLE_LANG, SUBTITLE_PATH, SUBTITLE_NAME, SUBTITLE_DOWNLOAD_DATE, SUBTITLE_FILE_ID, SUBTITLE_LANG
					)
				);
				// Copies every old subtitle row across; SUB_IDX is not in the column list, so
				// carried rows get NULL there.
				db.execSQL("INSERT INTO " + table + "_new(" + SUBTITLE_FILE_ID + ", " + SUBTITLE_LANG + ", " + SUBTITLE_PATH + ", " + SUBTITLE_NAME + ", " + SUBTITLE_DOWNLOAD_DATE + ")" +  
									 " SELECT " + SUBTITLE_FILE_ID + ", " + SUBTITLE_LANG + ", " + SUBTITLE_PATH + ", " + SUBTITLE_NAME + ", " + SUBTITLE_DOWNLOAD_DATE + 
								   " FROM " + SUBTITLE_TABLE_NAME);
				// The old table must be dropped before the rename because the target name is still
				// taken until then.
				db.execSQL("DROP TABLE " + SUBTITLE_TABLE_NAME);
				db.execSQL("ALTER TABLE " + SUBTITLE_TABLE_NAME + "_new RENAME TO " + SUBTITLE_TABLE_NAME);
				
			}
		}
		
		/**
		 * All eight columns are TEXT, and site id plus user id together form the primary key, so a
		 * user can have many sites and a site can appear under many users.
		 */
		public void createSiteInfo(SQLiteDatabase db) {
			String table = SITEINFO_TABLE_NAME;
			String sql = String.format(
					"CREATE TABLE IF NOT EXISTS %s ( %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT,  primary key(%s, %s));", 
					table, SITEINFO_COLUMN_SITE_ID, SITEINFO_COLUMN_USER_ID, SITEINFO_COLUMN_SITE_NAME, SITEINFO_COLUMN_SITE_IMG, 
					SITEINFO_COLUMN_MEDIA_HOST, SITEINFO_COLUMN_DATE_TIME, SITEINFO_COLUMN_RETURN_URL, SITEINFO_COLUMN_CUST_DATA,
					SITEINFO_COLUMN_SITE_ID, SITEINFO_COLUMN_USER_ID);
			db.execSQL(sql);
			
		}
		
		/**
		 * Seventeen columns with file id plus user id as the key; the types declared LONG fall
		 * under SQLite's type-name rules into NUMERIC affinity, so whole numbers are stored as
		 * integers.
		 */
		public void createFileInfo(SQLiteDatabase db) {
			String table = FILEINFO_TABLE_NAME;
			String sql = String.format(
					"CREATE TABLE IF NOT EXISTS %s ( %s TEXT, %s TEXT, %s LONG, %s TEXT, %s LONG, %s TEXT, %s TEXT, %s TEXT, %s LONG, %s LONG, %s INTEGER, %s INTEGER, %s LONG, %s LONG, %s INTEGER,  %s INTEGER,  %s TEXT  references %s(%s) on delete cascade, primary key(%s, %s));", 
					table, FILEINFO_COLUMN_FILE_ID, FILEINFO_COLUMN_FILE_NAME, FILEINFO_COLUMN_FILE_SIZE, FILEINFO_COLUMN_INSTANCE_ID, 
					FILEINFO_COLUMN_PLAY_TIME, FILEINFO_COLUMN_SETTSEQ, FILEINFO_COLUMN_STREAM_URL, FILEINFO_COLUMN_THUMB_NAIL,
					FILEINFO_COLUMN_DOWNLOAD_DATE, FILEINFO_COLUMN_ELEARNING_TIME, FILEINFO_COLUMN_PLAY_COUNT, FILEINFO_COLUMN_PLAY_COUNT_MAX, FILEINFO_COLUMN_FROM_DATE, FILEINFO_COLUMN_TO_DATE,
					FILEINFO_COLUMN_TYPE, FILEINFO_COLUMN_COMP, FILEINFO_COLUMN_USER_ID, SITEINFO_TABLE_NAME, SITEINFO_COLUMN_USER_ID,
					FILEINFO_COLUMN_FILE_ID, FILEINFO_COLUMN_USER_ID
					);
			
			db.execSQL(sql);
			
		}
		/**
		 * Has no primary key, so nothing in the schema stops duplicate rows for the same file and
		 * stream type; updatePlayFileInfo looks for an existing row before it inserts.
		 */
		public void createPlayFileInfo(SQLiteDatabase db) {
			String table = PLAYFILEINFO_TABLE_NAME;
			String sql = String.format(
					"CREATE TABLE IF NOT EXISTS %s ( %s TEXT  references %s(%s) on delete cascade, %s TEXT references %s(%s) on delete cascade, %s INTEGER, %s TEXT, %s TEXT);",
					table, PLAYFILEINFO_COLUMN_FILE_ID, FILEINFO_TABLE_NAME, FILEINFO_COLUMN_FILE_ID, PLAYFILEINFO_COLUMN_USER_ID, FILEINFO_TABLE_NAME, FILEINFO_COLUMN_USER_ID,
					PLAYFILEINFO_COLUMN_STREAM_TYPE, PLAYFILEINFO_COLUMN_PLAY_DATE, PLAYFILEINFO_COLUMN_FILE_NAME 
					);
			
			db.execSQL(sql);	
		}
		/**
		 * Apart from the autoincrement serial number, every column is TEXT, so positions,
		 * durations and ids come back as strings.
		 */
		public void createPlayLog(SQLiteDatabase db) {
			String table = PLAYLOG_TABLE_NAME;
			String sql = String.format(
					"CREATE TABLE IF NOT EXISTS %s ( %s INTEGER PRIMARY KEY AUTOINCREMENT,  %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT )", 
					table, 
					PLAYLOG_SERIAL_NUMBER, PLAYLOG_USER_ID, PLAYLOG_POSITION, PLAYLOG_DURATION, 
					PLAYLOG_FILE_SEQ, PLAYLOG_INSTANCE_SEQ, PLAYLOG_EVENT, PLAYLOG_RESERVE1, PLAYLOG_RESERVE2, PLAYLOG_SEND_YN
			);
			
			db.execSQL(sql);	
			
		}

		/**
		 * The file id plus language key allows at most one subtitle per language of a file;
		 * SUB_IDX is the ordering column used by selectSubtitles.
		 */
		public void createSubtitle(SQLiteDatabase db) {
			String table = SUBTITLE_TABLE_NAME;
			String sql = String.format(
					"CREATE TABLE IF NOT EXISTS %s ( %s TEXT,  %s TEXT,  %s TEXT,  %s TEXT,  %s LONG,  SUB_IDX INTEGER,  primary key(%s, %s))", 
					table, SUBTITLE_FILE_ID, SUBTITLE_LANG, SUBTITLE_PATH, SUBTITLE_NAME, SUBTITLE_DOWNLOAD_DATE, SUBTITLE_FILE_ID, SUBTITLE_LANG
				);
			
			db.execSQL(sql);				
		}
		
		/**
		 * Replaces SQLiteOpenHelper's own open logic: the file is opened directly with
		 * openOrCreateDatabase, and the version check below decides between onCreate and
		 * onUpgrade.
		 */
		@Override
		public SQLiteDatabase getWritableDatabase() {
			SQLiteDatabase db = null;
			try {
				File f = WNApplication.getAppContext().getDatabasePath(DB_NAME);
				f.getAbsolutePath();
				// Before the first open, the absolute path is cut by the database name's length
				// less one and mkdirs is called on what is left, so the directory for the file
				// exists when SQLite creates it.
				if(!f.exists()) {
					// make sure the database folder exists before opening the file
					String folderPath = f.getAbsolutePath().substring(0, 
							f.getAbsolutePath().length() - DB_NAME.length() + 1);
					File f1 = new File(folderPath);
					f1.mkdirs();
				}
				db = SQLiteDatabase.openOrCreateDatabase(
						WNApplication.getAppContext().getDatabasePath(DB_NAME), null);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// getVersion reads the version stored in the file, which is 0 until setVersion has
			// been called once.
			int dbVersion = db.getVersion();		
			if (dbVersion != DB_VERSION) {
				// Creation or migration and the version stamp run in one transaction so they are
				// committed together or not at all.
				db.beginTransaction();
				try {
					if (dbVersion == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, dbVersion, DB_VERSION);
					}
					// The version is stamped inside the transaction, so if a create or upgrade
					// statement throws, the old version stays and the same work is tried again on
					// the next open.
					db.setVersion(DB_VERSION);
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					db.endTransaction();		
				}
			}
			return db;
		}
	}
	
	/**
	 * Returns the new row id from insert, -1 if the insert fails, or 0 when a row with the same
	 * file id and user id already exists, in which case nothing is written.
	 */
	public synchronized long insertFileInfo(FileInfo fileInfo) {
		if(!hasFileInfo(fileInfo.getFileId(), fileInfo.getUserId())) {
			ContentValues values = new ContentValues();
			values.put(FILEINFO_COLUMN_FILE_ID, fileInfo.getFileId());
			values.put(FILEINFO_COLUMN_FILE_NAME, fileInfo.getFileName());
			values.put(FILEINFO_COLUMN_FILE_SIZE, fileInfo.getFileSize());
			values.put(FILEINFO_COLUMN_INSTANCE_ID, fileInfo.getInstanceId());
			values.put(FILEINFO_COLUMN_PLAY_TIME, fileInfo.getPlaytime());
			values.put(FILEINFO_COLUMN_SETTSEQ, fileInfo.getSettSeq());
			values.put(FILEINFO_COLUMN_STREAM_URL, fileInfo.getStreamUrl());
			values.put(FILEINFO_COLUMN_THUMB_NAIL, fileInfo.getThumbnail());
			values.put(FILEINFO_COLUMN_DOWNLOAD_DATE, fileInfo.getDownloadDate());	
			values.put(FILEINFO_COLUMN_ELEARNING_TIME, fileInfo.getElearningTime());
			values.put(FILEINFO_COLUMN_PLAY_COUNT, fileInfo.getPlayCnt());
			values.put(FILEINFO_COLUMN_PLAY_COUNT_MAX, fileInfo.getMaxPlayCnt());
			values.put(FILEINFO_COLUMN_FROM_DATE, fileInfo.getFromDate());
			values.put(FILEINFO_COLUMN_TO_DATE, fileInfo.getToDate());
			values.put(FILEINFO_COLUMN_TYPE, fileInfo.getType());
			// A new download always starts as not complete; compFileInfo later sets it to 1.
			values.put(FILEINFO_COLUMN_COMP, 0);
			values.put(FILEINFO_COLUMN_USER_ID, fileInfo.getUserId());

			return mdb.insert(FILEINFO_TABLE_NAME, "NULL", values);
		}
		return 0L;
	}
	
	/**
	 * Inserts without checking for an existing row, so calling it twice for the same file and
	 * stream type leaves two rows; updatePlayFileInfo is the path that avoids that.
	 */
	public synchronized void insertPlayFileInfo(PlayFileInfo playFileInfo) {
		ContentValues values = new ContentValues();
		values.put(PLAYFILEINFO_COLUMN_FILE_ID, playFileInfo.getFileId());
		values.put(PLAYFILEINFO_COLUMN_USER_ID, playFileInfo.getUserId());
		values.put(PLAYFILEINFO_COLUMN_STREAM_TYPE, playFileInfo.getStreamType());
		values.put(PLAYFILEINFO_COLUMN_PLAY_DATE, playFileInfo.getPlayDate());
		values.put(PLAYFILEINFO_COLUMN_FILE_NAME, playFileInfo.getFileName());
		mdb.insert(PLAYFILEINFO_TABLE_NAME, "NULL", values);

	}
	
	/**
	 * The serial number is left out so SQLite assigns it, and the send flag is stored as the
	 * caller sets it; only logs stored with "N" are later returned by selectPlayLog.
	 */
	public synchronized void insertPlayLog(PlayLog playLog) {
		Log.e("InsertPlayLog", playLog.toString());
		
		ContentValues values = new ContentValues();
		values.put(PLAYLOG_USER_ID, playLog.getUserId());
		values.put(PLAYLOG_POSITION, playLog.getPos());
		values.put(PLAYLOG_DURATION, playLog.getDur());
		values.put(PLAYLOG_FILE_SEQ, playLog.getFileSeq());
		values.put(PLAYLOG_INSTANCE_SEQ, playLog.getInstanceSeq());
		values.put(PLAYLOG_EVENT, playLog.getEvent());
		values.put(PLAYLOG_RESERVE1, playLog.getReserve1());
		values.put(PLAYLOG_RESERVE2, playLog.getReserve2());
		values.put(PLAYLOG_SEND_YN, playLog.getSendYn());
		mdb.insert(PLAYLOG_TABLE_NAME, "NULL", values);

	}
	
	/**
	 * String.valueOf turns a null id or language into the text "null" instead of a null bind
	 * argument, so such a call searches for that literal text.
	 */
	public synchronized boolean hasSubtitle(String fileId, String lang) {
		String query = String.format("select * from %s where %s = ? and %s = ?", SUBTITLE_TABLE_NAME
				, SUBTITLE_FILE_ID, SUBTITLE_LANG);
		Cursor cursor = mdb.rawQuery(query , new String[]{String.valueOf(fileId), String.valueOf(lang)});
		try {
			return cursor.getCount() != 0;
		}
		finally {
			cursor.close();
		}
	}
	
	/**
	 * Keyed on file id and language: a new pair is inserted with its name, while an existing pair
	 * only gets its path and download time changed and keeps its old name.
	 */
	public synchronized void insertOrUpdateSubtitle(String fileId, String lang, String path, String name) {
		if(!hasSubtitle(fileId, lang)) {
			ContentValues values = new ContentValues();
			
			values.put(SUBTITLE_FILE_ID, fileId);
			values.put(SUBTITLE_LANG, lang);
			values.put(SUBTITLE_PATH, path);
			values.put(SUBTITLE_NAME, name);
		
			// The download date and SUB_IDX are not set here, so a newly inserted subtitle has
			// both empty until a later update fills the date.
			mdb.insert(SUBTITLE_TABLE_NAME, "NULL", values);
		} else {
			String whereClause = String.format("%s = ? and %s = ?", SUBTITLE_FILE_ID, SUBTITLE_LANG);
			
			ContentValues values = new ContentValues();
			values.put(SUBTITLE_PATH, path);
			// The download date is the current time in milliseconds since the epoch, taken when
			// the path is updated.
			values.put(SUBTITLE_DOWNLOAD_DATE, System.currentTimeMillis());
			
			mdb.update(SUBTITLE_TABLE_NAME, values, whereClause, new String[]{fileId, lang});
			
		}
	}
	
	public synchronized void updateFileInfo(FileInfo fileInfo) {
		ContentValues values = new ContentValues();
		values.put(FILEINFO_COLUMN_ELEARNING_TIME, fileInfo.getElearningTime());
	}
	
	/**
	 * Keeps one row per user, file and stream type where it can: the row is inserted when no user
	 * has this file and stream type yet, or when the user-scoped update below changes nothing.
	 */
	public synchronized void updatePlayFileInfo(PlayFileInfo playFileInfo) {
		PlayFileInfo possiblePlayInfo = getPlayFileInfo(playFileInfo.getFileId(), playFileInfo.getStreamType());
		if(possiblePlayInfo == null) {
			insertPlayFileInfo(playFileInfo);
		} else {
			// The lookup above matches on file id and stream type for any user, so this update
			// matches on user id, file id and stream type, and a new row is inserted when this
			// user has none yet.
			String whereClause = String.format("%s = ? and %s = ? and %s = ?", PLAYFILEINFO_COLUMN_USER_ID, PLAYFILEINFO_COLUMN_FILE_ID, PLAYFILEINFO_COLUMN_STREAM_TYPE);
					
			ContentValues values = new ContentValues();
			// The stream type written here equals the value in the where clause, so only the play
			// date actually changes; the stored file name stays as first inserted.
			values.put(PLAYFILEINFO_COLUMN_STREAM_TYPE, playFileInfo.getStreamType());
			values.put(PLAYFILEINFO_COLUMN_PLAY_DATE, playFileInfo.getPlayDate());
			// update returns the number of rows changed, so 0 means this user had no row for the
			// file and stream type, and a new one is inserted.
			if(mdb.update(PLAYFILEINFO_TABLE_NAME, values, whereClause, new String[]{playFileInfo.getUserId(), playFileInfo.getFileId(), "" + playFileInfo.getStreamType()}) == 0) {
				insertPlayFileInfo(playFileInfo);
			}
		}

	}

	/**
	 * Marks each given log as sent by writing "Y" into its send flag, matched by serial number;
	 * logs whose serial number has no row are skipped silently.
	 */
	public synchronized void updatePlaySuccessLogs(PlayLog... playLog) {
		for(int i = 0; i < playLog.length; i++) {
			ContentValues values = new ContentValues();
			String whereClause = String.format("%s = ?", PLAYLOG_SERIAL_NUMBER);

			values.put(PLAYLOG_SEND_YN, "Y");
			mdb.update(PLAYLOG_TABLE_NAME, values, whereClause, new String[]{playLog[i].getSn()});
		}
	}
	
	/**
	 * Matches file id and stream type for any user and maps only the first row SQLite returns;
	 * null when there is none.
	 */
	public synchronized PlayFileInfo getPlayFileInfo(String fileId, int streamType) {
		String query = String.format("select * from %s where %s = ? and %s = ?", PLAYFILEINFO_TABLE_NAME
				, PLAYFILEINFO_COLUMN_FILE_ID, PLAYFILEINFO_COLUMN_STREAM_TYPE);
		Cursor cursor = mdb.rawQuery(query , new String[]{fileId, "" + streamType});
		try {
			PlayFileInfo playFileInfo = null;
			if(cursor.moveToFirst()) {
				playFileInfo = new PlayFileInfo();
				playFileInfo.setUserId(cursor.getString(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_USER_ID)));
				playFileInfo.setFileId(cursor.getString(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_FILE_ID)));
				playFileInfo.setStreamType(cursor.getInt(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_STREAM_TYPE)));
				playFileInfo.setPlayDate(cursor.getLong(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_PLAY_DATE)));
				playFileInfo.setFileName(cursor.getString(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_FILE_NAME)));
			}
			return playFileInfo;
		}
		finally {
			cursor.close();
		}
	}
	
	/**
	 * Matches the file id alone, so when several users hold the same file, only the first row
	 * SQLite returns is used; null when there is none.
	 */
	public synchronized FileInfo getFileInfo(String fileId) {
		String query = String.format("select * from %s where %s = ?", FILEINFO_TABLE_NAME
				, FILEINFO_COLUMN_FILE_ID);
		Cursor cursor = mdb.rawQuery(query, new String[]{fileId});
		try {
			FileInfo fileInfo = null;
			if(cursor.moveToFirst()) {
				fileInfo = new FileInfo();
				fileInfo.setFileId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_ID)));
				fileInfo.setFileName(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_NAME)));
				fileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_SIZE)));
				fileInfo.setInstanceId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_INSTANCE_ID)));
				fileInfo.setPlaytime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_TIME)));
				fileInfo.setSettSeq(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_SETTSEQ)));
				fileInfo.setStreamUrl(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_STREAM_URL)));
				fileInfo.setThumbnail(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_THUMB_NAIL)));
				fileInfo.setDownloadDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_DOWNLOAD_DATE))); 
				fileInfo.setElearningTime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_ELEARNING_TIME)));
				fileInfo.setPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT)));
				fileInfo.setMaxPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT_MAX)));
				fileInfo.setFromDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FROM_DATE)));
				fileInfo.setToDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_TO_DATE)));			
				fileInfo.setType(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_TYPE)));			
				// Anything other than exactly 1 in the comp column reads as not complete.
				fileInfo.setComp((1 == cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_COMP)))? true: false);
				fileInfo.setUserId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_USER_ID)));		
				
				// The DRM details are fetched only when APIs reports the stream path as an
				// encrypted private file; other files keep no DRM info.
				if(APIs.IsEncPrivateFile(fileInfo.getStreamUrl())) {
					String test = "DRM_INFO" + APIs.GetDRMInfo(fileInfo.getStreamUrl(),
							fileInfo.getUserId(), RyudUtils.getDeviceId()).toString();
					
					fileInfo.setDrmInfo(APIs.GetDRMInfo(fileInfo.getStreamUrl(),
						fileInfo.getUserId(), RyudUtils.getDeviceId()));

				}
			}
			return fileInfo;
		}
		finally {
			cursor.close();
		}
	}
	
	/**
	 * Matches the full primary key, so at most one row is found; the mapping is the same as the
	 * single-argument form, including the DRM lookup.
	 */
	public synchronized FileInfo getFileInfo(String fileId, String userId) {
		String query = String.format("select * from %s where %s = ? and %s = ?", FILEINFO_TABLE_NAME
				, FILEINFO_COLUMN_FILE_ID, FILEINFO_COLUMN_USER_ID);
		Cursor cursor = mdb.rawQuery(query, new String[]{fileId, userId});
		try {
			FileInfo fileInfo = null;
			if(cursor.moveToFirst()) {
				fileInfo = new FileInfo();
				fileInfo.setFileId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_ID)));
				fileInfo.setFileName(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_NAME)));
				fileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_SIZE)));
				fileInfo.setInstanceId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_INSTANCE_ID)));
				fileInfo.setPlaytime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_TIME)));
				fileInfo.setSettSeq(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_SETTSEQ)));
				fileInfo.setStreamUrl(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_STREAM_URL)));
				fileInfo.setThumbnail(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_THUMB_NAIL)));
				fileInfo.setDownloadDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_DOWNLOAD_DATE))); 
				fileInfo.setElearningTime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_ELEARNING_TIME)));
				fileInfo.setPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT)));
				fileInfo.setMaxPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT_MAX)));
				fileInfo.setFromDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FROM_DATE)));
				fileInfo.setToDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_TO_DATE)));			
				fileInfo.setType(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_TYPE)));			
				fileInfo.setComp((1 == cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_COMP)))? true: false);
				fileInfo.setUserId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_USER_ID)));		
				if(APIs.IsEncPrivateFile(fileInfo.getStreamUrl())) {
					fileInfo.setDrmInfo(APIs.GetDRMInfo(fileInfo.getStreamUrl(),
							fileInfo.getUserId(), RyudUtils.getDeviceId()));
				}
			}
			return fileInfo;
		}
		finally {
			cursor.close();
		}
	}
	
	/**
	 * Returns only the file rows with a non-zero DRM start date, across all users, as PlayFileInfo
	 * objects; comp and DRM info are not filled in on these.
	 */
	public synchronized List<FileInfo> getDrmFileInfoList() {
		ArrayList<FileInfo> playFileInfoList = new ArrayList<FileInfo>();
		String query = String.format("select * from %s ", FILEINFO_TABLE_NAME
				);
		Cursor cursor = mdb.rawQuery(query , new String[]{});
		try {
			// The count check only guards the loop; with zero rows moveToNext would return false
			// anyway and the empty list is returned.
			if(cursor.getCount() != 0) {
				while(cursor.moveToNext()) {
					// only entries with a DRM validity period
					if(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FROM_DATE)) == 0)
						continue;
					// PlayFileInfo objects go into a FileInfo list, so PlayFileInfo is a FileInfo
					// subtype and carries every file field set below.
					PlayFileInfo playFileInfo = new PlayFileInfo();
					playFileInfo.setFileId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_ID)));
					playFileInfo.setFileName(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_NAME)));
					playFileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_SIZE)));
					playFileInfo.setInstanceId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_INSTANCE_ID)));
					playFileInfo.setPlaytime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_TIME)));
					playFileInfo.setSettSeq(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_SETTSEQ)));
					playFileInfo.setStreamUrl(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_STREAM_URL)));
					playFileInfo.setThumbnail(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_THUMB_NAIL)));
					playFileInfo.setDownloadDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_DOWNLOAD_DATE))); 
					playFileInfo.setElearningTime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_ELEARNING_TIME)));
					playFileInfo.setPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT)));
					playFileInfo.setMaxPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT_MAX)));
					playFileInfo.setFromDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FROM_DATE)));
					playFileInfo.setToDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_TO_DATE)));			
					playFileInfo.setType(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_TYPE)));
					playFileInfo.setUserId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_USER_ID)));
					
					playFileInfoList.add(playFileInfo);
				}
			}
		}
		finally {
			cursor.close();
		}
		return playFileInfoList;
	}
	
	/**
	 * Returns every recently played row for all users, sorted by the play_date column in
	 * descending order; an empty table gives an empty list.
	 */
	public synchronized List<PlayFileInfo> getPlayFileInfoList() {
		ArrayList<PlayFileInfo> playFileInfoList = new ArrayList<PlayFileInfo>();
		String query = String.format("select * from %s order by %s desc", PLAYFILEINFO_TABLE_NAME
				, PLAYFILEINFO_COLUMN_PLAY_DATE);
		Cursor cursor = mdb.rawQuery(query , null);

		try {
			if(cursor.getCount() != 0) {
				while(cursor.moveToNext()) {
					PlayFileInfo playFileInfo = new PlayFileInfo();
					playFileInfo.setUserId(cursor.getString(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_USER_ID)));
					playFileInfo.setFileId(cursor.getString(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_FILE_ID)));
					playFileInfo.setStreamType(cursor.getInt(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_STREAM_TYPE)));
					playFileInfo.setPlayDate(cursor.getLong(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_PLAY_DATE)));
					playFileInfo.setFileName(cursor.getString(cursor.getColumnIndex(PLAYFILEINFO_COLUMN_FILE_NAME)));	
					playFileInfoList.add(playFileInfo);
					
				}
			}
		}
		finally {
			cursor.close();
		}
		return playFileInfoList;
	}
	
	/**
	 * Returns the downloaded files of every user whose media file still exists at the stored
	 * stream path, and deletes the rows of the rest as a side effect, so this read also changes
	 * the table.
	 */
	public synchronized List<FileInfo> getFileInfoList() {
		ArrayList<FileInfo> fileInfoList = new ArrayList<FileInfo>();
		String query = String.format("select * from %s ", FILEINFO_TABLE_NAME
				);
		Cursor cursor = mdb.rawQuery(query , new String[]{});
		try {
			if(cursor.getCount() != 0) {
				while(cursor.moveToNext()) {
					PlayFileInfo fileInfo = new PlayFileInfo();
					fileInfo.setFileId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_ID)));
					fileInfo.setFileName(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_NAME)));
					fileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FILE_SIZE)));
					fileInfo.setInstanceId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_INSTANCE_ID)));
					fileInfo.setPlaytime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_TIME)));
					fileInfo.setSettSeq(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_SETTSEQ)));
					fileInfo.setStreamUrl(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_STREAM_URL)));
					fileInfo.setThumbnail(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_THUMB_NAIL)));
					fileInfo.setDownloadDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_DOWNLOAD_DATE))); 
					fileInfo.setElearningTime(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_ELEARNING_TIME)));
					fileInfo.setPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT)));
					fileInfo.setMaxPlayCnt(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_PLAY_COUNT_MAX)));
					fileInfo.setFromDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_FROM_DATE)));
					fileInfo.setToDate(cursor.getLong(cursor.getColumnIndex(FILEINFO_COLUMN_TO_DATE)));			
					fileInfo.setType(cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_TYPE)));
					fileInfo.setComp((1 == cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_COMP)))? true: false);
					fileInfo.setUserId(cursor.getString(cursor.getColumnIndex(FILEINFO_COLUMN_USER_ID)));
					// Same DRM rule as getFileInfo: details are attached only to streams that APIs
					// reports as encrypted private files.
					if(APIs.IsEncPrivateFile(fileInfo.getStreamUrl())) {
						fileInfo.setDrmInfo(APIs.GetDRMInfo(fileInfo.getStreamUrl(),
								fileInfo.getUserId(), RyudUtils.getDeviceId()));
					}
					// drop entries whose media file is gone
					if(new File(fileInfo.getStreamUrl()).exists()) {
						fileInfoList.add(fileInfo);	
					} else {
						// The delete happens on the same instance while the cursor is still open;
						// the lock is reentrant, so calling the synchronized deleteFileInfo from
						// here does not block.
						deleteFileInfo(fileInfo.getFileId(), fileInfo.getUserId());
					}
				}
			}
		}
		finally {
			cursor.close();
		}
		return fileInfoList;
	}
	
	/**
	 * Returns only logs whose send flag is "N"; the letter is put straight into the SQL text
	 * because it is a fixed constant, not caller input.
	 */
	public synchronized ArrayList<PlayLog> selectPlayLog() {
		ArrayList<PlayLog> playLogList = new ArrayList<PlayLog>();
		String query = String.format("select * from %s where %s = '%s'", PLAYLOG_TABLE_NAME
				, PLAYLOG_SEND_YN, "N");
		Cursor cursor = mdb.rawQuery(query , null);
		try {
			if(cursor.getCount() != 0) {
				while(cursor.moveToNext()) {
					PlayLog playLog = new PlayLog();
					playLog.setDur(cursor.getString(cursor.getColumnIndex(PLAYLOG_DURATION)));
					playLog.setEvent(cursor.getString(cursor.getColumnIndex(PLAYLOG_EVENT)));
					playLog.setFileSeq(cursor.getString(cursor.getColumnIndex(PLAYLOG_FILE_SEQ)));
					playLog.setInstanceSeq(cursor.getString(cursor.getColumnIndex(PLAYLOG_INSTANCE_SEQ)));
					playLog.setPos(cursor.getString(cursor.getColumnIndex(PLAYLOG_POSITION)));
					playLog.setSendYn(cursor.getString(cursor.getColumnIndex(PLAYLOG_SEND_YN)));
					// The integer serial number is turned into a string, which is the form
					// deletePlaySuccessLogs and updatePlaySuccessLogs bind when they match rows.
					playLog.setSn(""+cursor.getInt(cursor.getColumnIndex(PLAYLOG_SERIAL_NUMBER)));
					playLog.setUserId(cursor.getString(cursor.getColumnIndex(PLAYLOG_USER_ID)));
					playLog.setReserve1(cursor.getString(cursor.getColumnIndex(PLAYLOG_RESERVE1)));
					playLog.setReserve2(cursor.getString(cursor.getColumnIndex(PLAYLOG_RESERVE2)));
	
					playLogList.add(playLog);
				}
			}
		}
		finally {
			cursor.close();
		}
		return playLogList;
	}	
	
	/**
	 * Returns every log of the user whatever its send flag; a null user id is searched as the text
	 * "null" because of String.valueOf.
	 */
	public synchronized List<PlayLog> selectPlayLog(String userId) {
		ArrayList<PlayLog> playLogList = new ArrayList<PlayLog>();
		String query = String.format("select * from %s where %s = ?", PLAYLOG_TABLE_NAME
				, PLAYLOG_USER_ID);
		Cursor cursor = mdb.rawQuery(query , new String[]{String.valueOf(userId)});
		try {
			if(cursor.getCount() != 0) {
				while(cursor.moveToNext()) {
					PlayLog playLog = new PlayLog();
					playLog.setDur(cursor.getString(cursor.getColumnIndex(PLAYLOG_DURATION)));
					playLog.setEvent(cursor.getString(cursor.getColumnIndex(PLAYLOG_EVENT)));
					playLog.setFileSeq(cursor.getString(cursor.getColumnIndex(PLAYLOG_FILE_SEQ)));
					playLog.setInstanceSeq(cursor.getString(cursor.getColumnIndex(PLAYLOG_INSTANCE_SEQ)));
					playLog.setPos(cursor.getString(cursor.getColumnIndex(PLAYLOG_POSITION)));
					playLog.setSendYn(cursor.getString(cursor.getColumnIndex(PLAYLOG_SEND_YN)));
					playLog.setSn(""+cursor.getInt(cursor.getColumnIndex(PLAYLOG_SERIAL_NUMBER)));
					playLog.setUserId(cursor.getString(cursor.getColumnIndex(PLAYLOG_USER_ID)));
					playLog.setReserve1(cursor.getString(cursor.getColumnIndex(PLAYLOG_RESERVE1)));
					playLog.setReserve2(cursor.getString(cursor.getColumnIndex(PLAYLOG_RESERVE2)));
	
					playLogList.add(playLog);
				}
			}
		}
		finally {
			cursor.close();
		}
		return playLogList;
	}
	
	/**
	 * True when a row exists for this exact file id and user id; insertFileInfo calls this to skip
	 * duplicates.
	 */
	public synchronized boolean hasFileInfo(String fileId, String userId) {
		String query = String.format("select * from %s where %s = ? and %s = ?", FILEINFO_TABLE_NAME
				, FILEINFO_COLUMN_FILE_ID, FILEINFO_COLUMN_USER_ID);
		Cursor cursor = mdb.rawQuery(query , new String[]{String.valueOf(fileId), String.valueOf(userId)});
		try {
			return cursor.getCount() != 0;
		}
		finally {
			cursor.close();
		}
	}
	
	/**
	 * Sets comp to 1 for the exact file and user; when no such row exists the update changes
	 * nothing and no error is raised.
	 */
	public synchronized void compFileInfo(String fileId, String userId) {
		String whereClause = String.format("%s = ? and %s = ?", FILEINFO_COLUMN_FILE_ID, FILEINFO_COLUMN_USER_ID);
		
		ContentValues values = new ContentValues();
		values.put(FILEINFO_COLUMN_COMP, 1);
		
		mdb.update(FILEINFO_TABLE_NAME, values, whereClause, new String[]{fileId, userId});
	}
	
	/**
	 * False both when the row is missing and when its comp value is anything other than 1.
	 */
	public synchronized boolean isCompFileInfo(String fileId, String userId) {
		String query = String.format("select * from %s where %s = ? and %s = ?", FILEINFO_TABLE_NAME,
				FILEINFO_COLUMN_FILE_ID, FILEINFO_COLUMN_USER_ID);
		boolean result = false;
		Cursor cursor = mdb.rawQuery(query , new String[]{String.valueOf(fileId), String.valueOf(userId)});
		try {
			if(cursor.moveToFirst()) {
				result = (1 ==  cursor.getInt(cursor.getColumnIndex(FILEINFO_COLUMN_COMP)))? true: false;
			}
		}
		finally {
			cursor.close();	
		}
		return result;
	}
	
	/**
	 * Rows come sorted by SUB_IDX ascending, and SQLite puts NULL values first in ascending order,
	 * so subtitles saved by insertOrUpdateSubtitle without an index come before indexed ones; only
	 * name, path and language are mapped.
	 */
	public synchronized ArrayList<Subtitle> selectSubtitles(String fileId) {
		ArrayList<Subtitle> subtitles = new ArrayList<Subtitle>();
		String query = String.format("select * from %s where %s = ? order by SUB_IDX asc", SUBTITLE_TABLE_NAME
				, SUBTITLE_FILE_ID);
		Cursor cursor = mdb.rawQuery(query , new String[]{String.valueOf(fileId)});
		try {
			if(cursor.getCount() != 0) {
				while(cursor.moveToNext()) {
					Subtitle subtitle = new Subtitle();
					subtitle.setName(cursor.getString(cursor.getColumnIndex(SUBTITLE_NAME)));
					subtitle.setPath(cursor.getString(cursor.getColumnIndex(SUBTITLE_PATH)));
					subtitle.setLanguage(cursor.getString(cursor.getColumnIndex(SUBTITLE_LANG)));
					subtitles.add(subtitle);
				}
			}
		}
		finally {
			cursor.close();
		}
		return subtitles;
	}

	
}
