/*
 * Reconciles a staging table, VideosTmp, with the main Videos table in the database passed to the
 * constructor. Staging rows come in through insertAll. The other statements compare Videos and
 * VideosTmp on the same seven columns (user_id, school_year, semester, subject_number,
 * lecture_degree, lecture_week, lecture_order) to flag, re-state, list or delete rows. Each write
 * runs its own compiled statement inside its own transaction, so a failure rolls back only that
 * call's change. The methods that read VideosTmp see only rows that insertAll has added and
 * deleteTmpAllItem has not yet cleared, so staging must be filled before those comparisons mean
 * anything.
 */
package com.daldatix.android.ucampus.mobile.DataBase.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoTmpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "unchecked" covers the insertion adapter field, which is declared with the raw
 * EntityInsertionAdapter type while its instance is parameterised with VideoTmpEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoTmpDao_Impl implements VideoTmpDao {
  // Every statement and query below runs on this one database, and its beginTransaction,
  // setTransactionSuccessful and endTransaction calls frame every write method.
  private final RoomDatabase __db;

  // Writes VideoTmpEntity rows into VideosTmp; because the SQL is INSERT OR REPLACE, a row that
  // clashes with an existing key replaces that row instead of failing the insert.
  private final EntityInsertionAdapter __insertionAdapterOfVideoTmpEntity;

  // Each SharedSQLiteStatement field holds one SQL text. acquire hands out the cached compiled
  // statement and release gives it back, so every method below pairs the two, with release inside
  // a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMakeToDownloadItem;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNowNoItem;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMngNowNoItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNowNoItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTmpAllItem;

  // Only builds the SQL holders; no statement is compiled or run until a method first acquires it.
  public VideoTmpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoTmpEntity = new EntityInsertionAdapter<VideoTmpEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primary id of 0 into NULL before it is stored, so an entity left at
        // 0 is written with a NULL mPrimaryId rather than the literal 0. The 36 placeholders
        // follow the column list in order, and bind below must fill them at the same positions.
        return "INSERT OR REPLACE INTO `VideosTmp`(`mPrimaryId`,`key_id`,`user_id`,`user_no`,`school_year`,`semester`,`department_code`,`grade`,`subject_number`,`subject_name`,`lecture_degree`,`lecture_week`,`lecture_order`,`lecture_topic`,`resolution_code`,`study_form_code`,`study_material_code`,`link_url`,`terminal_kind_code`,`last_study_time`,`study_state_code`,`accumulate_study_time`,`first_study_date`,`last_study_date`,`drm_start_time`,`drm_end_time`,`state`,`download_path`,`play_path`,`file_name`,`now_yn`,`appl_study_date`,`capt_yn`,`capt_url`,`use_yn`,`stdy_return_cd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoTmpEntity value) {
        // Positions 1, 2 and 22 go through bindLong with no null branch. Every other field passes
        // a null check, so a null Java string is stored as SQL NULL instead of reaching
        // bindString.
        stmt.bindLong(1, value.getPrimaryId());
        stmt.bindLong(2, value.getKeyId());
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getUserNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserNo());
        }
        if (value.getSchoolYear() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchoolYear());
        }
        if (value.getSemester() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSemester());
        }
        if (value.getDepartmentCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepartmentCode());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGrade());
        }
        if (value.getSubjectNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubjectNumber());
        }
        if (value.getSubjectName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubjectName());
        }
        if (value.getLectureDegree() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLectureDegree());
        }
        if (value.getLectureWeek() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLectureWeek());
        }
        if (value.getLectureOrder() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLectureOrder());
        }
        if (value.getLectureTopic() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLectureTopic());
        }
        // The resolution, study form and study material division-code getters fill the
        // resolution_code, study_form_code and study_material_code columns, whose names are
        // shorter than the getters.
        if (value.getResolutionDivisionCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResolutionDivisionCode());
        }
        if (value.getStudyFormDivisionCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStudyFormDivisionCode());
        }
        if (value.getStudyMaterialDivisionCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStudyMaterialDivisionCode());
        }
        if (value.getLinkUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLinkUrl());
        }
        if (value.getTerminalKindCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTerminalKindCode());
        }
        if (value.getLastStudyTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLastStudyTime());
        }
        if (value.getStudyStateCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStudyStateCode());
        }
        // accumulate_study_time is the only field after position 2 bound as a number; it has no
        // null branch.
        stmt.bindLong(22, value.getAccumulateStudyTime());
        // The four DataAndTime getters fill first_study_date, last_study_date, drm_start_time and
        // drm_end_time, which are stored as text exactly as given.
        if (value.getFirstStudyDataAndTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFirstStudyDataAndTime());
        }
        if (value.getLastStudyDataAndTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastStudyDataAndTime());
        }
        if (value.getDRMStartDataAndTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDRMStartDataAndTime());
        }
        if (value.getDRMEndDataAndTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDRMEndDataAndTime());
        }
        // getWhereState fills the state column, the same column the Videos update and delete
        // statements below test.
        if (value.getWhereState() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWhereState());
        }
        if (value.getDownloadPath() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDownloadPath());
        }
        if (value.getPlayPath() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPlayPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFileName());
        }
        // now_yn is stored as given here. On Videos, updateNowNoItem and updateMngNowNoItem later
        // set it to 'N', and getNowYesCount counts the rows holding 'Y'.
        if (value.getNowYn() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getNowYn());
        }
        if (value.getApplStudyDate() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getApplStudyDate());
        }
        if (value.getCaptYn() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCaptYn());
        }
        if (value.getCaptUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCaptUrl());
        }
        // use_yn is the value updateMakeToDownloadItem maps to a new Videos state.
        if (value.getUseYn() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUseYn());
        }
        if (value.getStdyReturnCd() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getStdyReturnCd());
        }
      }
    };
    // If several staging rows match one Videos row on all seven keys, SQLite takes the first row
    // the scalar subquery yields. The changed-row count includes every row whose state was 'M',
    // even rows left as they were because no staging row matched.
    this.__preparedStmtOfUpdateMakeToDownloadItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only Videos rows whose state is 'M' are rewritten. The new state comes from the matching
        // VideosTmp row: use_yn 'Y' gives 'N', and 'N' or any other value gives 'M'. If no staging
        // row matches, the scalar subquery yields NULL and the row keeps its state. In a
        // comparison, a NULL key column on either side never matches, so such rows count as
        // unmatched.
        final String _query = "UPDATE Videos                  \n"
                + "SET STATE = COALESCE((SELECT F.STATE        \n"
                + "             FROM (                \n"
                + "                   SELECT (CASE USE_YN         \n"
                + "                           WHEN 'Y' THEN 'N'   \n"
                + "                           WHEN 'N' THEN 'M'   \n"
                + "                           ELSE 'M'            \n"
                + "                           END ) AS STATE,     \n"
                + "                           USER_ID, SCHOOL_YEAR, SEMESTER,         \n"
                + "                           SUBJECT_NUMBER, lecture_degree,         \n"
                + "                           LECTURE_WEEK, LECTURE_ORDER             \n"
                + "                           FROM VideosTmp                          \n"
                + "                   ) AS F                                          \n"
                + "               WHERE Videos.USER_ID = F.USER_ID                         \n"
                + "                 AND Videos.SCHOOL_YEAR = F.SCHOOL_YEAR                 \n"
                + "                 AND Videos.SEMESTER = F.SEMESTER                       \n"
                + "                 AND Videos.SUBJECT_NUMBER = F.SUBJECT_NUMBER           \n"
                + "                 AND Videos.LECTURE_DEGREE = F.LECTURE_DEGREE           \n"
                + "                 AND Videos.LECTURE_WEEK = F.LECTURE_WEEK               \n"
                + "                 AND Videos.LECTURE_ORDER = F.LECTURE_ORDER             \n"
                + "                ), STATE)                                          \n"
                + "WHERE STATE IN ('M') ";
        return _query;
      }
    };
    // Sets now_yn to 'N' on the given user's Videos rows that have no VideosTmp row with equal
    // values in all seven key columns. A NULL key column on a Videos row makes every comparison
    // fail, so NOT EXISTS is true and that row is flagged too. Example: Videos holds week 3 order
    // 1 and week 4 order 1, other keys equal, and VideosTmp holds only week 3 order 1; only the
    // week 4 row gets now_yn 'N'.
    this.__preparedStmtOfUpdateNowNoItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Videos SET now_yn = 'N' \n"
                + "WHERE NOT EXISTS (SELECT * \n"
                + "                  FROM VideosTmp F \n"
                + "                  WHERE Videos.user_id  = F.user_id  \n"
                + "                    AND Videos.school_year = F.school_year \n"
                + "                    AND Videos.semester = F.semester \n"
                + "                    AND Videos.subject_number = F.subject_number \n"
                + "                    AND Videos.lecture_degree = F.lecture_degree \n"
                + "                    AND Videos.lecture_week = F.lecture_week \n"
                + "                    AND Videos.lecture_order = F.lecture_order)    AND Videos.user_id = ?   ";
        return _query;
      }
    };
    // Sets now_yn to 'N' on every one of the user's Videos rows, with no reference to VideosTmp.
    this.__preparedStmtOfUpdateMngNowNoItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Videos SET now_yn = 'N' WHERE user_id = ?";
        return _query;
      }
    };
    // A row is deleted only if it passes all three tests: now_yn 'N', state 'N' or 'D', and the
    // given user. A row flagged 'N' but still in state 'M' survives, and so does a state 'D' row
    // whose now_yn is 'Y'.
    this.__preparedStmtOfDeleteNowNoItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Videos WHERE now_yn = 'N' AND  state IN ('N','D')  AND user_id = ?";
        return _query;
      }
    };
    // Empties the staging table for every user at once and leaves Videos untouched.
    this.__preparedStmtOfDeleteTmpAllItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VideosTmp";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row fails, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the list. The returned array holds one row
  // id per entity, in list order; an empty list gives an empty array.
  @Override
  public long[] insertAll(List<VideoTmpEntity> videos) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfVideoTmpEntity.insertAndReturnIdsArray(videos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Binds user_id to the single placeholder. A null id binds NULL, and because user_id = NULL is
  // never true, no row changes and 0 is returned; otherwise the result is the number of Videos
  // rows updated.
  @Override
  public int updateNowNoItem(String user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNowNoItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (user_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, user_id);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
      // executeUpdateDelete leaves the change rolled back. The statement is released afterwards
      // even on failure so its cached copy can be acquired again.
      __db.endTransaction();
      __preparedStmtOfUpdateNowNoItem.release(_stmt);
    }
  }

  // Returns how many of the user's rows the update touched, counting rows whose now_yn was already
  // 'N'. A null user_id matches nothing and gives 0.
  @Override
  public int updateMngNowNoItem(String user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMngNowNoItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (user_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, user_id);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMngNowNoItem.release(_stmt);
    }
  }

  // Returns the number of Videos rows deleted; a null user_id binds NULL, matches no row and
  // deletes nothing.
  @Override
  public int deleteNowNoItem(String user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNowNoItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (user_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, user_id);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNowNoItem.release(_stmt);
    }
  }

  // Returns the number of staging rows removed; the statement has no placeholder, so nothing is
  // bound.
  @Override
  public int deleteTmpAllItem() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTmpAllItem.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTmpAllItem.release(_stmt);
    }
  }

  // Takes no user argument, so it can change Videos rows of any user in state 'M' that match a
  // staging row.
  @Override
  public int updateMakeToDownloadItem() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMakeToDownloadItem.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMakeToDownloadItem.release(_stmt);
    }
  }

  // Returns the staging rows that have no Videos row with equal values in the seven key columns,
  // mapped onto VideoEntity rather than VideoTmpEntity. A staging row with NULL in any key column
  // never matches and is always returned. The read runs without a transaction.
  @Override
  public List<VideoEntity> selectTmpAllItems() {
    final String _sql = "SELECT mPrimaryId, key_id, user_id, user_no, school_year, semester, department_code, grade, subject_number, subject_name, lecture_degree, lecture_week, \n"
            + "       lecture_order, lecture_topic, resolution_code, study_form_code, study_material_code, link_url, terminal_kind_code, last_study_time, study_state_code, \n"
            + "       accumulate_study_time, first_study_date, last_study_date, drm_start_time, drm_end_time, state, download_path, play_path, file_name, now_yn, appl_study_date, capt_yn,capt_url, use_yn, stdy_return_cd \n"
            + "FROM VideosTmp T  \n"
            + "WHERE NOT EXISTS (SELECT * \n"
            + "                  FROM Videos  F \n"
            + "                  WHERE T.user_id  = F.user_id \n"
            + "                    AND T.school_year = F.school_year \n"
            + "                    AND T.semester = F.semester \n"
            + "                    AND T.subject_number = F.subject_number \n"
            + "                    AND T.lecture_degree = F.lecture_degree \n"
            + "                    AND T.lecture_week = F.lecture_week \n"
            + "                    AND T.lecture_order = F.lecture_order)";
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a name is missing from the result set, so the SELECT list and these names must change
      // together.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("mPrimaryId");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserNo = _cursor.getColumnIndexOrThrow("user_no");
      final int _cursorIndexOfSchoolYear = _cursor.getColumnIndexOrThrow("school_year");
      final int _cursorIndexOfSemester = _cursor.getColumnIndexOrThrow("semester");
      final int _cursorIndexOfDepartmentCode = _cursor.getColumnIndexOrThrow("department_code");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfSubjectNumber = _cursor.getColumnIndexOrThrow("subject_number");
      final int _cursorIndexOfSubjectName = _cursor.getColumnIndexOrThrow("subject_name");
      final int _cursorIndexOfLectureDegree = _cursor.getColumnIndexOrThrow("lecture_degree");
      final int _cursorIndexOfLectureWeek = _cursor.getColumnIndexOrThrow("lecture_week");
      final int _cursorIndexOfLectureOrder = _cursor.getColumnIndexOrThrow("lecture_order");
      final int _cursorIndexOfLectureTopic = _cursor.getColumnIndexOrThrow("lecture_topic");
      final int _cursorIndexOfResolutionDivisionCode = _cursor.getColumnIndexOrThrow("resolution_code");
      final int _cursorIndexOfStudyFormDivisionCode = _cursor.getColumnIndexOrThrow("study_form_code");
      final int _cursorIndexOfStudyMaterialDivisionCode = _cursor.getColumnIndexOrThrow("study_material_code");
      final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("link_url");
      final int _cursorIndexOfTerminalKindCode = _cursor.getColumnIndexOrThrow("terminal_kind_code");
      final int _cursorIndexOfLastStudyTime = _cursor.getColumnIndexOrThrow("last_study_time");
      final int _cursorIndexOfStudyStateCode = _cursor.getColumnIndexOrThrow("study_state_code");
      final int _cursorIndexOfAccumulateStudyTime = _cursor.getColumnIndexOrThrow("accumulate_study_time");
      final int _cursorIndexOfFirstStudyDataAndTime = _cursor.getColumnIndexOrThrow("first_study_date");
      final int _cursorIndexOfLastStudyDataAndTime = _cursor.getColumnIndexOrThrow("last_study_date");
      final int _cursorIndexOfDRMStartDataAndTime = _cursor.getColumnIndexOrThrow("drm_start_time");
      final int _cursorIndexOfDRMEndDataAndTime = _cursor.getColumnIndexOrThrow("drm_end_time");
      final int _cursorIndexOfWhereState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDownloadPath = _cursor.getColumnIndexOrThrow("download_path");
      final int _cursorIndexOfPlayPath = _cursor.getColumnIndexOrThrow("play_path");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfNowYn = _cursor.getColumnIndexOrThrow("now_yn");
      final int _cursorIndexOfApplStudyDate = _cursor.getColumnIndexOrThrow("appl_study_date");
      final int _cursorIndexOfCaptYn = _cursor.getColumnIndexOrThrow("capt_yn");
      final int _cursorIndexOfCaptUrl = _cursor.getColumnIndexOrThrow("capt_url");
      final int _cursorIndexOfUseYn = _cursor.getColumnIndexOrThrow("use_yn");
      final int _cursorIndexOfStdyReturnCd = _cursor.getColumnIndexOrThrow("stdy_return_cd");
      // Sized from the cursor's row count; a query with no rows returns an empty list, not null.
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
        // mPrimaryId is read with getInt and handed to setPrimaryId as an int, while key_id and
        // accumulate_study_time are read with getLong.
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserNo;
        _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        _item.setUserNo(_tmpUserNo);
        final String _tmpSchoolYear;
        _tmpSchoolYear = _cursor.getString(_cursorIndexOfSchoolYear);
        _item.setSchoolYear(_tmpSchoolYear);
        final String _tmpSemester;
        _tmpSemester = _cursor.getString(_cursorIndexOfSemester);
        _item.setSemester(_tmpSemester);
        final String _tmpDepartmentCode;
        _tmpDepartmentCode = _cursor.getString(_cursorIndexOfDepartmentCode);
        _item.setDepartmentCode(_tmpDepartmentCode);
        final String _tmpGrade;
        _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        _item.setGrade(_tmpGrade);
        final String _tmpSubjectNumber;
        _tmpSubjectNumber = _cursor.getString(_cursorIndexOfSubjectNumber);
        _item.setSubjectNumber(_tmpSubjectNumber);
        final String _tmpSubjectName;
        _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
        _item.setSubjectName(_tmpSubjectName);
        final String _tmpLectureDegree;
        _tmpLectureDegree = _cursor.getString(_cursorIndexOfLectureDegree);
        _item.setLectureDegree(_tmpLectureDegree);
        final String _tmpLectureWeek;
        _tmpLectureWeek = _cursor.getString(_cursorIndexOfLectureWeek);
        _item.setLectureWeek(_tmpLectureWeek);
        final String _tmpLectureOrder;
        _tmpLectureOrder = _cursor.getString(_cursorIndexOfLectureOrder);
        _item.setLectureOrder(_tmpLectureOrder);
        final String _tmpLectureTopic;
        _tmpLectureTopic = _cursor.getString(_cursorIndexOfLectureTopic);
        _item.setLectureTopic(_tmpLectureTopic);
        final String _tmpResolutionDivisionCode;
        _tmpResolutionDivisionCode = _cursor.getString(_cursorIndexOfResolutionDivisionCode);
        _item.setResolutionDivisionCode(_tmpResolutionDivisionCode);
        final String _tmpStudyFormDivisionCode;
        _tmpStudyFormDivisionCode = _cursor.getString(_cursorIndexOfStudyFormDivisionCode);
        _item.setStudyFormDivisionCode(_tmpStudyFormDivisionCode);
        final String _tmpStudyMaterialDivisionCode;
        _tmpStudyMaterialDivisionCode = _cursor.getString(_cursorIndexOfStudyMaterialDivisionCode);
        _item.setStudyMaterialDivisionCode(_tmpStudyMaterialDivisionCode);
        final String _tmpLinkUrl;
        _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        _item.setLinkUrl(_tmpLinkUrl);
        final String _tmpTerminalKindCode;
        _tmpTerminalKindCode = _cursor.getString(_cursorIndexOfTerminalKindCode);
        _item.setTerminalKindCode(_tmpTerminalKindCode);
        final String _tmpLastStudyTime;
        _tmpLastStudyTime = _cursor.getString(_cursorIndexOfLastStudyTime);
        _item.setLastStudyTime(_tmpLastStudyTime);
        final String _tmpStudyStateCode;
        _tmpStudyStateCode = _cursor.getString(_cursorIndexOfStudyStateCode);
        _item.setStudyStateCode(_tmpStudyStateCode);
        final long _tmpAccumulateStudyTime;
        _tmpAccumulateStudyTime = _cursor.getLong(_cursorIndexOfAccumulateStudyTime);
        _item.setAccumulateStudyTime(_tmpAccumulateStudyTime);
        final String _tmpFirstStudyDataAndTime;
        _tmpFirstStudyDataAndTime = _cursor.getString(_cursorIndexOfFirstStudyDataAndTime);
        _item.setFirstStudyDataAndTime(_tmpFirstStudyDataAndTime);
        final String _tmpLastStudyDataAndTime;
        _tmpLastStudyDataAndTime = _cursor.getString(_cursorIndexOfLastStudyDataAndTime);
        _item.setLastStudyDataAndTime(_tmpLastStudyDataAndTime);
        final String _tmpDRMStartDataAndTime;
        _tmpDRMStartDataAndTime = _cursor.getString(_cursorIndexOfDRMStartDataAndTime);
        _item.setDRMStartDataAndTime(_tmpDRMStartDataAndTime);
        final String _tmpDRMEndDataAndTime;
        _tmpDRMEndDataAndTime = _cursor.getString(_cursorIndexOfDRMEndDataAndTime);
        _item.setDRMEndDataAndTime(_tmpDRMEndDataAndTime);
        final String _tmpWhereState;
        _tmpWhereState = _cursor.getString(_cursorIndexOfWhereState);
        // The state column is copied through setWhereState, the counterpart of the getter the
        // insert adapter binds it from.
        _item.setWhereState(_tmpWhereState);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _item.setDownloadPath(_tmpDownloadPath);
        final String _tmpPlayPath;
        _tmpPlayPath = _cursor.getString(_cursorIndexOfPlayPath);
        _item.setPlayPath(_tmpPlayPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpNowYn;
        _tmpNowYn = _cursor.getString(_cursorIndexOfNowYn);
        _item.setNowYn(_tmpNowYn);
        final String _tmpApplStudyDate;
        _tmpApplStudyDate = _cursor.getString(_cursorIndexOfApplStudyDate);
        _item.setApplStudyDate(_tmpApplStudyDate);
        final String _tmpCaptYn;
        _tmpCaptYn = _cursor.getString(_cursorIndexOfCaptYn);
        _item.setCaptYn(_tmpCaptYn);
        final String _tmpCaptUrl;
        _tmpCaptUrl = _cursor.getString(_cursorIndexOfCaptUrl);
        _item.setCaptUrl(_tmpCaptUrl);
        final String _tmpUseYn;
        _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        _item.setUseYn(_tmpUseYn);
        final String _tmpStdyReturnCd;
        _tmpStdyReturnCd = _cursor.getString(_cursorIndexOfStdyReturnCd);
        _item.setStdyReturnCd(_tmpStdyReturnCd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally returns the pooled
      // RoomSQLiteQuery even when mapping throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the user's Videos rows whose now_yn is exactly 'Y'. A null user_id is bound as NULL,
  // matches nothing and gives 0.
  @Override
  public int getNowYesCount(String user_id) {
    final String _sql = "SELECT COUNT(*) from Videos WHERE now_yn='Y' AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY always yields one row; the else branch returns 0 if the cursor
      // is empty anyway.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
