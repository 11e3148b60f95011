/*
 * Stores and queries video records in the Videos table for the VideoDao interface, turning
 * VideoEntity objects into bound SQL parameters and cursor rows back into VideoEntity objects. The
 * constructor prepares one insertion adapter, one delete adapter, one full-row update adapter and
 * a set of reusable single-purpose statements, all tied to the same RoomDatabase. Every write
 * method runs inside a transaction that commits only if the statement finishes without throwing,
 * and statements taken with acquire are released in a finally block. Read methods run outside a
 * transaction, and each one closes its cursor and returns its query to the pool.
 */
package com.daldatix.android.ucampus.mobile.DataBase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are declared with raw adapter types, so passing a VideoEntity into their generic
 * methods raises unchecked warnings; this annotation silences them for the whole class. The class
 * is final and holds only the database plus the adapters and statements built in its constructor,
 * all in final fields, so nothing about its state changes after construction.
 */
@SuppressWarnings("unchecked")
public final class VideoDao_Impl implements VideoDao {
  /**
   * The database that every adapter and statement is bound to. Each write method opens and closes
   * its transaction here and each read method runs its cursor query here. Transactions nest on
   * Android databases, so a caller that already holds an outer transaction decides when these
   * writes finally commit.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole VideoEntity rows with INSERT OR REPLACE. Only insertItem and insertAll use it,
   * because those two methods need the row ids that the insert reports.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVideoEntity;

  /**
   * Deletes one row per entity and looks the row up by mPrimaryId alone, so the other 35 fields of
   * the entity passed in play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoEntity;

  /**
   * Rewrites all 36 columns of the row whose mPrimaryId equals the entity's id. Whatever the
   * entity holds replaces the stored value, including null strings, which become NULL.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoEntity;

  /**
   * Backs updateStateReset. Each SharedSQLiteStatement field compiles its SQL on first use and
   * hands the same compiled statement back on later acquire calls. It builds a new statement only
   * while the cached one is still held, which is why every method pairs acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStateReset;

  /**
   * Backs updateState(int, String), which changes the state of one row matched on mPrimaryId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  /**
   * Backs updateState(long, String, String), which sets state and last_study_time together on one
   * row matched on mPrimaryId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateState_1;

  /**
   * Backs updateState(long, String), which matches on key_id rather than mPrimaryId, so one call
   * can change several rows that share a key_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateState_2;

  /**
   * Backs updateDownloadPath, which sets download_path and play_path in a single statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadPath;

  /**
   * Backs updateFirstStudyDate, which writes first_study_date for one mPrimaryId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFirstStudyDate;

  /**
   * Backs updateLastStudyDate, which writes last_study_date for one mPrimaryId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastStudyDate;

  /**
   * Backs updateAccumulateDate, which writes accumulate_study_time for one mPrimaryId from a text
   * argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccumulateDate;

  /**
   * Backs updateStudyInfo, which changes three study columns of one row in a single statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStudyInfo;

  /**
   * Backs updateLastStudyTime, which writes last_study_time alone for one mPrimaryId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastStudyTime;

  /**
   * Backs deleteItem(long), the delete by raw id. Unlike the adapter-based deleteItems overloads,
   * it needs no VideoEntity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  /**
   * Backs deleteRemoveItem(), which removes rows in state 'D' for every user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRemoveItem;

  /**
   * Backs deleteRemoveItem(String), the same 'D' delete limited to one user_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRemoveItem_1;

  /**
   * Builds every adapter and statement from the given database. Nothing touches the database here,
   * because each createQuery runs only when its statement is first acquired. Construction is
   * therefore cheap, and an error in any SQL text shows up only on the first call that uses that
   * statement.
   */
  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter: createQuery supplies the statement text, and bind fills its 36
    // parameters from one entity. Room calls bind once per entity before each execution.
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 36 placeholders are positional: bind index n fills the nth
        // column named here. Adding or reordering a column means changing both this text and every
        // bind index below. nullif(?, 0) turns a primary id of 0 into NULL, so an entity with id 0
        // is inserted with a NULL key, which SQLite replaces with the next row id for an integer
        // primary key. An entity with id 7 is written under key 7. OR REPLACE deletes any row that
        // clashes on that key, or on another unique constraint, and inserts the new one instead of
        // failing.
        return "INSERT OR REPLACE INTO `Videos`(`mPrimaryId`,`key_id`,`user_id`,`user_no`,`school_year`,`semester`,`department_code`,`grade`,`subject_number`,`subject_name`,`lecture_degree`,`lecture_week`,`lecture_order`,`lecture_topic`,`resolution_code`,`study_form_code`,`study_material_code`,`link_url`,`terminal_kind_code`,`last_study_time`,`study_state_code`,`accumulate_study_time`,`first_study_date`,`last_study_date`,`drm_start_time`,`drm_end_time`,`state`,`download_path`,`play_path`,`file_name`,`now_yn`,`appl_study_date`,`capt_yn`,`capt_url`,`use_yn`,`stdy_return_cd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        // Position 1 goes through nullif in the SQL. Binding 0 here is how a not-yet-stored entity
        // gets a fresh key; any other value targets that exact key and replaces an existing row
        // that has it.
        stmt.bindLong(1, value.getPrimaryId());
        // key_id is bound as a plain number with no null branch, so this column is always stored
        // as an integer and never as NULL.
        stmt.bindLong(2, value.getKeyId());
        // Each text field takes the same two-way branch. bindString rejects a null value on
        // Android statements, so a null field is written as SQL NULL with bindNull instead of
        // being skipped, which keeps every position filled.
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // user_no, at position 4, is one of the identity columns that getItem and existsItem match
        // on. A NULL stored here can never be found by those lookups, because NULL never equals a
        // bound value.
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
        // subject_number, at position 9, is what selectVideoEntity and selectNowNoVideoEntity
        // filter on and what selectSubjectNumber returns. A NULL here hides the row from the two
        // filtering queries.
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
        // The resolution_code column is filled from getResolutionDivisionCode. The column and
        // property names differ, so the SQL column list, not the getter name, decides where this
        // value lands.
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
        // link_url, at position 18, takes part in existsItem's twelve-way match but not in
        // getItem's eight-way match.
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
        // Position 22, accumulate_study_time, is the only field after key_id that is bound as a
        // number. It has no null branch, so the insert always writes an integer into this column.
        stmt.bindLong(22, value.getAccumulateStudyTime());
        // first_study_date and last_study_date (positions 23 and 24) come from the DataAndTime
        // getters and are stored as text, not as numeric timestamps, so any comparison on them is
        // a string comparison.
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
        // drm_start_time and drm_end_time (positions 25 and 26) are also stored as text.
        // existsItem later compares them by exact string equality, so the formatting must match
        // exactly for a row to be found.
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
        // The state column is filled from getWhereState. This is the single-letter column that
        // updateStateReset, deleteRemoveItem and several selects test against the literals 'N',
        // 'S', 'P' and 'D'.
        if (value.getWhereState() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWhereState());
        }
        // download_path and play_path (positions 28 and 29) can later be changed on their own by
        // updateDownloadPath, without rewriting the rest of the row.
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
        // now_yn, at position 31, is the column that selectSubjectNumber compares with its nowYn
        // argument by exact equality.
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
        if (value.getUseYn() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUseYn());
        }
        // Position 36 is the last placeholder. Binding past 36 throws a range error, so the number
        // of bind steps must stay equal to the placeholder count in the SQL.
        if (value.getStdyReturnCd() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getStdyReturnCd());
        }
      }
    };
    // The delete adapter: handle binds one entity's id and returns the rows deleted.
    // handleMultiple repeats that for each entity and sums the counts.
    this.__deletionAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // Only mPrimaryId identifies the row. An entity whose id is not in the table, such as an
        // unsaved one still holding 0, deletes nothing and adds 0 to the count.
        return "DELETE FROM `Videos` WHERE `mPrimaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        stmt.bindLong(1, value.getPrimaryId());
      }
    };
    // The full-row update adapter: it makes the same 36 bindings as the insert, then binds the id
    // once more for the WHERE clause.
    this.__updateAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 37 placeholders: 36 in SET plus the key in WHERE. mPrimaryId appears in the
        // SET list too, but it receives the same id as the WHERE clause, so the key never changes.
        // OR ABORT undoes just this statement on a constraint violation and throws. The insert's
        // OR REPLACE instead overwrites the clashing row.
        return "UPDATE OR ABORT `Videos` SET `mPrimaryId` = ?,`key_id` = ?,`user_id` = ?,`user_no` = ?,`school_year` = ?,`semester` = ?,`department_code` = ?,`grade` = ?,`subject_number` = ?,`subject_name` = ?,`lecture_degree` = ?,`lecture_week` = ?,`lecture_order` = ?,`lecture_topic` = ?,`resolution_code` = ?,`study_form_code` = ?,`study_material_code` = ?,`link_url` = ?,`terminal_kind_code` = ?,`last_study_time` = ?,`study_state_code` = ?,`accumulate_study_time` = ?,`first_study_date` = ?,`last_study_date` = ?,`drm_start_time` = ?,`drm_end_time` = ?,`state` = ?,`download_path` = ?,`play_path` = ?,`file_name` = ?,`now_yn` = ?,`appl_study_date` = ?,`capt_yn` = ?,`capt_url` = ?,`use_yn` = ?,`stdy_return_cd` = ? WHERE `mPrimaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        // Position 1 sets mPrimaryId to the entity's own id. There is no nullif here, unlike the
        // insert, so an id of 0 stays 0 and matches no row unless a row is stored under key 0.
        stmt.bindLong(1, value.getPrimaryId());
        stmt.bindLong(2, value.getKeyId());
        // Every text field repeats the insert's null handling. Positions 3 to 36 are the same as
        // in the insert, because both SQL texts list the columns in the same order.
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
        // accumulate_study_time is overwritten with the entity's number here. A full-row update
        // therefore discards any total written since the entity was read, for example by
        // updateStudyInfo or updateAccumulateDate, unless the entity is reloaded first.
        stmt.bindLong(22, value.getAccumulateStudyTime());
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
        // state is part of the full-row write. Calling updateItem with an entity read earlier can
        // undo a state change made since then by updateState or updateStateReset.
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
        // Position 37 feeds WHERE mPrimaryId = ?. handle returns how many rows this statement
        // changed, and 0 when no row has that id, so a caller can detect a missing row from the
        // count.
        stmt.bindLong(37, value.getPrimaryId());
      }
    };
    // Builds the reset statement; its single placeholder is the user id.
    this.__preparedStmtOfUpdateStateReset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row of one user whose state is 'S' or 'P' back to 'N'. Rows in any other
        // state, including 'D' and NULL, are left untouched. Example: a user whose rows have
        // states S, P, D and N ends with N, N, D and N, and the method reports 2 changed rows,
        // since the N row never matched the WHERE clause.
        final String _query = "UPDATE Videos SET state = 'N' WHERE user_id = ? and (state = 'S' or state = 'P')";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders, in this order: the new state, then the mPrimaryId. updateState(int,
        // String) binds them in the same order.
        final String _query = "UPDATE Videos SET state = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: state, last_study_time, then mPrimaryId. Both columns change in one
        // statement, so a reader can never see one of them updated without the other.
        final String _query = "UPDATE Videos SET state = ?, last_study_time = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on key_id, not on the primary id. Every row sharing the given key_id receives
        // the new state, so the count returned may be above 1.
        final String _query = "UPDATE Videos SET state = ? WHERE key_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets both file locations at once from two separate arguments. The double space before
        // WHERE has no effect on the SQL.
        final String _query = "UPDATE Videos SET download_path = ?, play_path = ?  WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFirstStudyDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only first_study_date. The statement does not check whether a date is already
        // stored, so calling it again overwrites the earlier date.
        final String _query = "UPDATE Videos SET first_study_date = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastStudyDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only last_study_date, for one row chosen by primary id.
        final String _query = "UPDATE Videos SET last_study_date = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccumulateDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only accumulate_study_time. The caller supplies the whole total; nothing is added
        // to the stored value.
        final String _query = "UPDATE Videos SET accumulate_study_time = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStudyInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders, in order: last_study_time, accumulate_study_time, last_study_date,
        // mPrimaryId. Like the single-column updates, it replaces values rather than adding to
        // them.
        final String _query = "UPDATE Videos SET last_study_time = ?, accumulate_study_time = ?, last_study_date = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastStudyTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only last_study_time, for one row chosen by primary id.
        final String _query = "UPDATE Videos SET last_study_time = ? WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone. This is the same match the deletion adapter uses, but it needs no
        // entity.
        final String _query = "DELETE FROM Videos WHERE mPrimaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRemoveItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholder and no user filter: this removes the state 'D' rows of every user in the
        // table.
        final String _query = "DELETE FROM Videos WHERE state ='D'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRemoveItem_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same 'D' filter narrowed to one user_id. A NULL user id matches nothing, because
        // user_id = NULL is never true in SQL.
        final String _query = "DELETE FROM Videos WHERE user_id = ? and state ='D'";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one entity and returns the row id SQLite reports for it, which is the
   * assigned key when the entity's id was 0. The insert runs in its own transaction. If it throws,
   * setTransactionSuccessful is skipped, endTransaction rolls the write back, and the exception
   * reaches the caller.
   */
  @Override
  public long insertItem(VideoEntity item) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVideoEntity.insertAndReturnId(item);
      // Marking success before returning is what makes endTransaction commit. Without this call,
      // endTransaction would roll the insert back even though no exception occurred.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on every path: it commits when success was marked and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every entity in list order within one transaction and returns their row
   * ids in the same order, so ids[i] belongs to item.get(i). If any insert throws, none of them
   * commit. An empty list commits nothing and yields an empty array.
   */
  @Override
  public long[] insertAll(List<VideoEntity> item) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfVideoEntity.insertAndReturnIdsArray(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The shared transaction makes the whole batch atomic. With three entities, a failure on the
      // third leaves the first two uncommitted as well.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with this mPrimaryId and returns how many rows were removed, or 0 when the id
   * is absent. The long parameter takes any id that selectItem returns.
   */
  @Override
  public int deleteItem(long mPrimaryId) {
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block. A failure inside the transaction still returns the statement for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    __db.beginTransaction();
    try {
      // Parameter positions are 1-based, as in all SQLite binding.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, mPrimaryId);
      // executeUpdateDelete returns the number of rows the statement changed. The change is
      // committed only after setTransactionSuccessful runs below.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes last, so the statement returns to its shared slot only after the transaction
      // is closed. Skipping the release would make every later acquire compile a new statement.
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  /**
   * Deletes each entity's row by mPrimaryId in one transaction and returns the total removed.
   * Example: three entities with ids 4, 9 and 0, where only 4 and 9 are stored, give 2. A failure
   * part way through rolls back all of the deletes.
   */
  @Override
  public int deleteItems(List<VideoEntity> item) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple binds and runs the delete once per entity with one statement, and returns
      // the summed count.
      _total += __deletionAdapterOfVideoEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The single-entity overload of the same delete. Java picks it when the argument is a
   * VideoEntity rather than a List. It returns the number of rows removed, or 0 if the entity's id
   * is absent.
   */
  @Override
  public int deleteItems(VideoEntity item) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the delete for this one entity. The running total starts at 0, so the result
      // is just that count.
      _total +=__deletionAdapterOfVideoEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the state 'D' rows of all users and returns how many were removed. selectDeleteItem
   * reads the same set, so calling it first shows the rows this will delete, provided nothing
   * changes in between.
   */
  @Override
  public int deleteRemoveItem() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemoveItem.acquire();
    __db.beginTransaction();
    try {
      // No binding is needed, because the statement has no placeholder.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRemoveItem.release(_stmt);
    }
  }

  /**
   * Removes only this user's 'D' rows. A null userId is bound as NULL, which the equality test
   * never matches, so the call deletes nothing and returns 0; it does not fall back to all users.
   */
  @Override
  public int deleteRemoveItem(String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemoveItem_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // Returns the count of this user's 'D' rows removed, or 0 when there were none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRemoveItem_1.release(_stmt);
    }
  }

  /**
   * Writes every column of the stored row from the entity whose mPrimaryId matches, inside a
   * transaction, and returns the rows changed. A result of 0 means no stored row has that id and
   * nothing was written. A constraint violation throws and rolls the update back.
   */
  @Override
  public int updateItem(VideoEntity item) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the 37 parameters from the entity and runs the update once.
      _total +=__updateAdapterOfVideoEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity's row in list order within one transaction and returns the total changed.
   * Entities whose id is absent add 0, and a failure on any of them rolls back the whole list.
   */
  @Override
  public int updateItems(List<VideoEntity> item) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfVideoEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets state and last_study_time together on the row with this mPrimaryId. This overload is
   * chosen by its three arguments. Its id is a long, while the two-argument overload that also
   * matches on the primary id takes an int.
   */
  @Override
  public int updateState(long mPrimaryId, String state, String last_study_time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null state is stored as NULL, because a SET clause writes NULL as is, unlike a WHERE
      // test. A row left with NULL state is then skipped by every state filter in this class,
      // including state != ?.
      if (state == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, state);
      }
      // Each position is set explicitly rather than incremented, so these numbers must stay in
      // step with the placeholder order in the SQL.
      _argIndex = 2;
      if (last_study_time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, last_study_time);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, mPrimaryId);
      // The count is 0 when no row has this id, which lets a caller detect a missing row.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState_1.release(_stmt);
    }
  }

  /**
   * Changes the state of one row, matched on mPrimaryId. Because updateState(long, String) also
   * exists and matches on key_id, the Java type of the first argument picks the column.
   * updateState(12, "D") with an int literal updates mPrimaryId 12, while updateState(12L, "D") or
   * a long variable updates every row whose key_id is 12.
   */
  @Override
  public int updateState(int mPrimaryId, String state) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (state == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, state);
      }
      _argIndex = 2;
      // The int id widens to long for binding, which keeps its value.
      _stmt.bindLong(_argIndex, mPrimaryId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  /**
   * Sets the state of every row whose key_id equals the argument and returns how many changed. The
   * count may be more than 1, and it is 0 when no row has that key_id.
   */
  @Override
  public int updateState(long key_id, String state) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState_2.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (state == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, state);
      }
      _argIndex = 2;
      // key_id is bound as a long, matching the integer that the insert adapter stores at position
      // 2.
      _stmt.bindLong(_argIndex, key_id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState_2.release(_stmt);
    }
  }

  /**
   * Turns a user's 'S' and 'P' rows back to 'N' and returns how many changed; a null userId
   * changes nothing. After it runs, selectDownloadingEntity(userId) returns an empty list, because
   * no 'S' rows remain for that user.
   */
  @Override
  public int updateStateReset(String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateReset.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateReset.release(_stmt);
    }
  }

  /**
   * Stores both file locations for one row. Either path may be null, which writes NULL and clears
   * that column while the other column is still updated.
   */
  @Override
  public int updateDownloadPath(int mPrimaryId, String download_path, String play_path) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadPath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (download_path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, download_path);
      }
      _argIndex = 2;
      if (play_path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, play_path);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, mPrimaryId);
      // Both columns change in one statement, so no reader sees a new download_path next to an old
      // play_path.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadPath.release(_stmt);
    }
  }

  /**
   * Replaces first_study_date for one row; a null argument clears it. Returns the rows changed, or
   * 0 for an unknown id.
   */
  @Override
  public int updateFirstStudyDate(int mPrimaryId, String first_study_date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFirstStudyDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (first_study_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, first_study_date);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mPrimaryId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFirstStudyDate.release(_stmt);
    }
  }

  /**
   * Replaces last_study_date for one row by id. updateStudyInfo also writes this column, so
   * whichever of the two calls runs last determines the stored value.
   */
  @Override
  public int updateLastStudyDate(int mPrimaryId, String last_study_date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastStudyDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (last_study_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, last_study_date);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mPrimaryId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastStudyDate.release(_stmt);
    }
  }

  /**
   * Stores the total, passed as text, into accumulate_study_time; the stored value is whatever
   * SQLite makes of that text under the column's declared type. A null argument writes NULL, which
   * the > 0 filter in selectStudyReportInfo excludes and which getLong reads back as 0.
   */
  @Override
  public int updateAccumulateDate(int mPrimaryId, String accumulate_study_time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccumulateDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (accumulate_study_time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accumulate_study_time);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mPrimaryId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAccumulateDate.release(_stmt);
    }
  }

  /**
   * Writes last_study_time, the accumulated total and last_study_date for one row in a single
   * statement, so no reader ever sees only part of the change. The total is stored as given, not
   * added: to raise it from 120 to 180, the caller passes 180.
   */
  @Override
  public int updateStudyInfo(int mPrimaryId, String last_study_time, long accumulate_study_time,
      String last_study_date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStudyInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (last_study_time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, last_study_time);
      }
      _argIndex = 2;
      // accumulate_study_time is bound as a number here, unlike updateAccumulateDate, which binds
      // text.
      _stmt.bindLong(_argIndex, accumulate_study_time);
      _argIndex = 3;
      if (last_study_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, last_study_date);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, mPrimaryId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStudyInfo.release(_stmt);
    }
  }

  /**
   * Replaces last_study_time alone for one row. updateState(long, String, String) and
   * updateStudyInfo also write this column, and whichever runs last wins.
   */
  @Override
  public int updateLastStudyTime(int mPrimaryId, String last_study_time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastStudyTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (last_study_time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, last_study_time);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mPrimaryId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastStudyTime.release(_stmt);
    }
  }

  /**
   * Returns every row of the table, for all users, as new VideoEntity objects. The query has no
   * ORDER BY, so the order is not guaranteed. An empty table yields an empty list, never null.
   */
  @Override
  public List<VideoEntity> selectAllItems() {
    final String _sql = "SELECT * FROM Videos";
    // The query has no parameters, so the pooled statement is acquired with an argument count of
    // 0. It goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor starts before the first row and must be closed. The finally block closes it even
    // if the mapping throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, not once per row.
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing, so a table
      // without one of these 36 columns fails here before any entity is built.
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
      // Column names and entity properties differ in a few places. resolution_code feeds
      // ResolutionDivisionCode, and first_study_date and last_study_date feed the DataAndTime
      // setters.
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
      // The state column is read into the WhereState property.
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
      // getCount sizes the list up front. The list would grow as needed anyway, so this only
      // avoids reallocation.
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once it is past the last, so each
      // row is visited exactly once and an empty cursor skips the loop entirely.
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
        // The id is read with getInt, so the entity holds only int-range ids; a NULL would read as
        // 0.
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final long _tmpKeyId;
        // key_id is read as a long. A NULL would read as 0, though the insert adapter never stores
        // one.
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        // Each temporary mirrors one setter call. Adding a column means one index lookup above and
        // one read-and-set pair here, repeated in every entity-reading method of this class.
        _item.setKeyId(_tmpKeyId);
        final String _tmpUserId;
        // Text columns come back through getString, which returns null for SQL NULL, so nullable
        // fields keep the null that the insert or an update wrote.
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
        // accumulate_study_time is read as a long. A NULL, such as updateAccumulateDate(id, null)
        // can leave, reads as 0.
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
        // Each row becomes a fresh VideoEntity; no entity object is shared between rows or reused
        // across calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if a column lookup throws. release
      // returns the RoomSQLiteQuery to a shared pool, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows that belong to userId, or an empty list when the user has none. A null userId
   * binds NULL, and since user_id = NULL never holds, the result is an empty list rather than
   * every row. The overload selectItem(long) instead reads a single row by id.
   */
  @Override
  public List<VideoEntity> selectItem(String userId) {
    final String _sql = "SELECT * FROM Videos where user_id = ?";
    // The 1 is the number of argument slots the pooled query reserves, and it must match the
    // single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The name-based lookups are the same as in selectAllItems; only the WHERE clause differs.
      // When a column is added, the mapping must change in each of these query methods alike.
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      // Rows arrive in the database's own order, because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        // user_id is read back as stored. For every returned row it equals the userId argument,
        // because the WHERE clause requires it.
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
      // The list is returned before the finally block runs, but the entities have already been
      // copied out of the cursor, so closing it does not affect them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Checks for a row matching all twelve given values. The EXISTS subquery is not tied to the
   * outer row, so when a match exists the outer query returns every row of the table, and the
   * method returns the integer in the first column of the first row. When nothing matches, the
   * cursor is empty and the result is 0. A null argument makes its equality test fail, so any call
   * with a null yields 0.
   */
  @Override
  public int existsItem(String userId, String userNo, String subjectNumber, String subjectName,
      String lectureDegree, String lectureWeek, String lectureOrder, String lectureTopic,
      String resolutionCode, String linkUrl, String drmStartTime, String drmEndTime) {
    // The twelve placeholders come in this order: user_id, user_no, subject_number, subject_name,
    // lecture_degree, lecture_week, lecture_order, lecture_topic, resolution_code, link_url,
    // drm_start_time, drm_end_time. The binding steps below follow the same order. Every
    // comparison is exact string equality, so '1' and '01' count as different values.
    final String _sql = "SELECT * FROM Videos where EXISTS (SELECT * FROM Videos where user_id = ? and user_no = ? and subject_number = ? and subject_name = ? and lecture_degree = ? and lecture_week = ? and lecture_order = ? and lecture_topic = ? and resolution_code = ? and link_url = ? and drm_start_time =? and drm_end_time = ?)";
    // The argument count 12 reserves binding slots in the pooled query and must equal the number
    // of placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 12);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Each step pairs one argument with one placeholder by number. Reordering the placeholders in
    // the SQL requires renumbering these steps to keep each value compared against its own column.
    _argIndex = 2;
    if (userNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userNo);
    }
    _argIndex = 3;
    if (subjectNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectNumber);
    }
    _argIndex = 4;
    if (subjectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectName);
    }
    _argIndex = 5;
    if (lectureDegree == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureDegree);
    }
    _argIndex = 6;
    if (lectureWeek == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureWeek);
    }
    _argIndex = 7;
    if (lectureOrder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureOrder);
    }
    _argIndex = 8;
    if (lectureTopic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureTopic);
    }
    _argIndex = 9;
    if (resolutionCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resolutionCode);
    }
    _argIndex = 10;
    if (linkUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkUrl);
    }
    _argIndex = 11;
    if (drmStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, drmStartTime);
    }
    // The twelfth and last position is drm_end_time, which closes the AND chain.
    _argIndex = 12;
    if (drmEndTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, drmEndTime);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // moveToFirst returns false on an empty cursor, which is the no-match case.
      if (_cursor.moveToFirst()) {
        // Column 0 of SELECT * is the table's first column. The value returned is that column of
        // whichever row the database lists first, read as an int.
        _result = _cursor.getInt(0);
      } else {
        // An empty result becomes 0. A caller therefore gets 0 both when nothing matches and when
        // the first column of the first row itself holds 0.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed after the int has been copied out, so the returned value is
      // unaffected.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all rows of the table, for every user. COUNT(*) always yields exactly one row, so the
   * else branch that returns 0 is reached only if the cursor has no rows at all.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) from Videos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) is the only column, so index 0 reads it. An empty table gives 0 through this
        // branch, not through the else branch.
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

  /**
   * Looks up a row by eight identifying fields and maps only the first match, returning null when
   * nothing matches. Unlike existsItem, it ignores resolution_code, link_url and the DRM times.
   * Rows that differ only in those fields all match, and the first one returned wins.
   */
  @Override
  public VideoEntity getItem(String userId, String userNo, String subjectNumber, String subjectName,
      String lectureDegree, String lectureWeek, String lectureOrder, String lectureTopic) {
    // The eight placeholders follow the order of the method parameters. A null argument matches
    // nothing and leads to a null result.
    final String _sql = "SELECT * FROM Videos where user_id = ? and user_no = ? and subject_number = ? and subject_name = ? and lecture_degree = ? and lecture_week = ? and lecture_order = ? and lecture_topic = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userNo);
    }
    _argIndex = 3;
    if (subjectNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectNumber);
    }
    _argIndex = 4;
    if (subjectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectName);
    }
    _argIndex = 5;
    if (lectureDegree == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureDegree);
    }
    _argIndex = 6;
    if (lectureWeek == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureWeek);
    }
    _argIndex = 7;
    if (lectureOrder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureOrder);
    }
    _argIndex = 8;
    if (lectureTopic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureTopic);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final VideoEntity _result;
      // moveToFirst moves to the first result row. Any further matching rows are never read.
      if(_cursor.moveToFirst()) {
        // A new entity is built only when a row exists. Otherwise _result stays null, so callers
        // must check for null.
        _result = new VideoEntity();
        final int _tmpPrimaryId;
        // The id read here is what updateItem, deleteItems and the id-based update methods need in
        // order to target this row again.
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserNo;
        _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        _result.setUserNo(_tmpUserNo);
        final String _tmpSchoolYear;
        _tmpSchoolYear = _cursor.getString(_cursorIndexOfSchoolYear);
        _result.setSchoolYear(_tmpSchoolYear);
        final String _tmpSemester;
        _tmpSemester = _cursor.getString(_cursorIndexOfSemester);
        _result.setSemester(_tmpSemester);
        final String _tmpDepartmentCode;
        _tmpDepartmentCode = _cursor.getString(_cursorIndexOfDepartmentCode);
        _result.setDepartmentCode(_tmpDepartmentCode);
        final String _tmpGrade;
        _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        _result.setGrade(_tmpGrade);
        final String _tmpSubjectNumber;
        _tmpSubjectNumber = _cursor.getString(_cursorIndexOfSubjectNumber);
        _result.setSubjectNumber(_tmpSubjectNumber);
        final String _tmpSubjectName;
        _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
        _result.setSubjectName(_tmpSubjectName);
        final String _tmpLectureDegree;
        _tmpLectureDegree = _cursor.getString(_cursorIndexOfLectureDegree);
        _result.setLectureDegree(_tmpLectureDegree);
        final String _tmpLectureWeek;
        _tmpLectureWeek = _cursor.getString(_cursorIndexOfLectureWeek);
        _result.setLectureWeek(_tmpLectureWeek);
        final String _tmpLectureOrder;
        _tmpLectureOrder = _cursor.getString(_cursorIndexOfLectureOrder);
        _result.setLectureOrder(_tmpLectureOrder);
        final String _tmpLectureTopic;
        _tmpLectureTopic = _cursor.getString(_cursorIndexOfLectureTopic);
        _result.setLectureTopic(_tmpLectureTopic);
        final String _tmpResolutionDivisionCode;
        _tmpResolutionDivisionCode = _cursor.getString(_cursorIndexOfResolutionDivisionCode);
        _result.setResolutionDivisionCode(_tmpResolutionDivisionCode);
        final String _tmpStudyFormDivisionCode;
        _tmpStudyFormDivisionCode = _cursor.getString(_cursorIndexOfStudyFormDivisionCode);
        _result.setStudyFormDivisionCode(_tmpStudyFormDivisionCode);
        final String _tmpStudyMaterialDivisionCode;
        _tmpStudyMaterialDivisionCode = _cursor.getString(_cursorIndexOfStudyMaterialDivisionCode);
        _result.setStudyMaterialDivisionCode(_tmpStudyMaterialDivisionCode);
        final String _tmpLinkUrl;
        _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        _result.setLinkUrl(_tmpLinkUrl);
        final String _tmpTerminalKindCode;
        _tmpTerminalKindCode = _cursor.getString(_cursorIndexOfTerminalKindCode);
        _result.setTerminalKindCode(_tmpTerminalKindCode);
        final String _tmpLastStudyTime;
        _tmpLastStudyTime = _cursor.getString(_cursorIndexOfLastStudyTime);
        _result.setLastStudyTime(_tmpLastStudyTime);
        final String _tmpStudyStateCode;
        _tmpStudyStateCode = _cursor.getString(_cursorIndexOfStudyStateCode);
        _result.setStudyStateCode(_tmpStudyStateCode);
        final long _tmpAccumulateStudyTime;
        _tmpAccumulateStudyTime = _cursor.getLong(_cursorIndexOfAccumulateStudyTime);
        _result.setAccumulateStudyTime(_tmpAccumulateStudyTime);
        final String _tmpFirstStudyDataAndTime;
        _tmpFirstStudyDataAndTime = _cursor.getString(_cursorIndexOfFirstStudyDataAndTime);
        _result.setFirstStudyDataAndTime(_tmpFirstStudyDataAndTime);
        final String _tmpLastStudyDataAndTime;
        _tmpLastStudyDataAndTime = _cursor.getString(_cursorIndexOfLastStudyDataAndTime);
        _result.setLastStudyDataAndTime(_tmpLastStudyDataAndTime);
        final String _tmpDRMStartDataAndTime;
        _tmpDRMStartDataAndTime = _cursor.getString(_cursorIndexOfDRMStartDataAndTime);
        _result.setDRMStartDataAndTime(_tmpDRMStartDataAndTime);
        final String _tmpDRMEndDataAndTime;
        _tmpDRMEndDataAndTime = _cursor.getString(_cursorIndexOfDRMEndDataAndTime);
        _result.setDRMEndDataAndTime(_tmpDRMEndDataAndTime);
        final String _tmpWhereState;
        _tmpWhereState = _cursor.getString(_cursorIndexOfWhereState);
        _result.setWhereState(_tmpWhereState);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final String _tmpPlayPath;
        _tmpPlayPath = _cursor.getString(_cursorIndexOfPlayPath);
        _result.setPlayPath(_tmpPlayPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpNowYn;
        _tmpNowYn = _cursor.getString(_cursorIndexOfNowYn);
        _result.setNowYn(_tmpNowYn);
        final String _tmpApplStudyDate;
        _tmpApplStudyDate = _cursor.getString(_cursorIndexOfApplStudyDate);
        _result.setApplStudyDate(_tmpApplStudyDate);
        final String _tmpCaptYn;
        _tmpCaptYn = _cursor.getString(_cursorIndexOfCaptYn);
        _result.setCaptYn(_tmpCaptYn);
        final String _tmpCaptUrl;
        _tmpCaptUrl = _cursor.getString(_cursorIndexOfCaptUrl);
        _result.setCaptUrl(_tmpCaptUrl);
        final String _tmpUseYn;
        _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        _result.setUseYn(_tmpUseYn);
        final String _tmpStdyReturnCd;
        _tmpStdyReturnCd = _cursor.getString(_cursorIndexOfStdyReturnCd);
        _result.setStdyReturnCd(_tmpStdyReturnCd);
      } else {
        // When nothing matches, the method returns null instead of an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the state 'D' rows of every user. deleteRemoveItem() removes this same set, so callers
   * can read these rows before they are removed.
   */
  @Override
  public List<VideoEntity> selectDeleteItem() {
    // The state literal 'D' is fixed in the SQL, unlike selectVideoEntity, where the excluded
    // state arrives as a parameter.
    final String _sql = "SELECT * FROM Videos where state = 'D'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
        // Every entity in this list has WhereState 'D', because the query filters on that value.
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
      // Returns an empty list, never null, when no row is marked 'D'.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one user's rows in state 'S'. updateStateReset moves such rows back to 'N', and
   * updateState writes 'S' whenever a caller passes that value.
   */
  @Override
  public List<VideoEntity> selectDownloadingEntity(String userId) {
    // user_id is the only parameter; the 'S' test is a literal in the SQL.
    final String _sql = "SELECT * FROM Videos where user_id = ? and state = 'S'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
        // WhereState is 'S' for every entity returned here, and user_id equals the argument.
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
      // An empty list means this user has no row currently in state 'S'.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the previous query to one mPrimaryId but still returns a list. The list is empty when
   * the row is missing, belongs to another user, or is in any state other than 'S', and the result
   * cannot tell these three cases apart.
   */
  @Override
  public List<VideoEntity> selectDownloadingEntity(String userId, int mPrimaryId) {
    // Two placeholders, the user id and then the primary id; the 'S' test is part of the same AND
    // chain.
    final String _sql = "SELECT * FROM Videos where user_id = ? and mPrimaryId = ? and state = 'S'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The int id is bound with bindLong; widening keeps its value.
    _statement.bindLong(_argIndex, mPrimaryId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
        // The result is a list even though it is filtered on mPrimaryId. Callers test it for
        // emptiness rather than reading a single entity.
        _item.setStdyReturnCd(_tmpStdyReturnCd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the row with this mPrimaryId, or returns null when there is none. Because the parameter
   * is a long and no selectItem(int) exists, an int argument also reaches this overload. A String
   * argument reaches the per-user list query instead.
   */
  @Override
  public VideoEntity selectItem(long mPrimaryId) {
    final String _sql = "SELECT * FROM Videos where mPrimaryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long id is bound directly; the row's id is later read back with getInt.
    _statement.bindLong(_argIndex, mPrimaryId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final VideoEntity _result;
      // Only the first row is mapped. An absent id leaves the cursor empty and yields null.
      if(_cursor.moveToFirst()) {
        _result = new VideoEntity();
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        // When a row is found, the id set here equals the argument.
        _result.setPrimaryId(_tmpPrimaryId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserNo;
        _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        _result.setUserNo(_tmpUserNo);
        final String _tmpSchoolYear;
        _tmpSchoolYear = _cursor.getString(_cursorIndexOfSchoolYear);
        _result.setSchoolYear(_tmpSchoolYear);
        final String _tmpSemester;
        _tmpSemester = _cursor.getString(_cursorIndexOfSemester);
        _result.setSemester(_tmpSemester);
        final String _tmpDepartmentCode;
        _tmpDepartmentCode = _cursor.getString(_cursorIndexOfDepartmentCode);
        _result.setDepartmentCode(_tmpDepartmentCode);
        final String _tmpGrade;
        _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        _result.setGrade(_tmpGrade);
        final String _tmpSubjectNumber;
        _tmpSubjectNumber = _cursor.getString(_cursorIndexOfSubjectNumber);
        _result.setSubjectNumber(_tmpSubjectNumber);
        final String _tmpSubjectName;
        _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
        _result.setSubjectName(_tmpSubjectName);
        final String _tmpLectureDegree;
        _tmpLectureDegree = _cursor.getString(_cursorIndexOfLectureDegree);
        _result.setLectureDegree(_tmpLectureDegree);
        final String _tmpLectureWeek;
        _tmpLectureWeek = _cursor.getString(_cursorIndexOfLectureWeek);
        _result.setLectureWeek(_tmpLectureWeek);
        final String _tmpLectureOrder;
        _tmpLectureOrder = _cursor.getString(_cursorIndexOfLectureOrder);
        _result.setLectureOrder(_tmpLectureOrder);
        final String _tmpLectureTopic;
        _tmpLectureTopic = _cursor.getString(_cursorIndexOfLectureTopic);
        _result.setLectureTopic(_tmpLectureTopic);
        final String _tmpResolutionDivisionCode;
        _tmpResolutionDivisionCode = _cursor.getString(_cursorIndexOfResolutionDivisionCode);
        _result.setResolutionDivisionCode(_tmpResolutionDivisionCode);
        final String _tmpStudyFormDivisionCode;
        _tmpStudyFormDivisionCode = _cursor.getString(_cursorIndexOfStudyFormDivisionCode);
        _result.setStudyFormDivisionCode(_tmpStudyFormDivisionCode);
        final String _tmpStudyMaterialDivisionCode;
        _tmpStudyMaterialDivisionCode = _cursor.getString(_cursorIndexOfStudyMaterialDivisionCode);
        _result.setStudyMaterialDivisionCode(_tmpStudyMaterialDivisionCode);
        final String _tmpLinkUrl;
        _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        _result.setLinkUrl(_tmpLinkUrl);
        final String _tmpTerminalKindCode;
        _tmpTerminalKindCode = _cursor.getString(_cursorIndexOfTerminalKindCode);
        _result.setTerminalKindCode(_tmpTerminalKindCode);
        final String _tmpLastStudyTime;
        _tmpLastStudyTime = _cursor.getString(_cursorIndexOfLastStudyTime);
        _result.setLastStudyTime(_tmpLastStudyTime);
        final String _tmpStudyStateCode;
        _tmpStudyStateCode = _cursor.getString(_cursorIndexOfStudyStateCode);
        _result.setStudyStateCode(_tmpStudyStateCode);
        final long _tmpAccumulateStudyTime;
        _tmpAccumulateStudyTime = _cursor.getLong(_cursorIndexOfAccumulateStudyTime);
        _result.setAccumulateStudyTime(_tmpAccumulateStudyTime);
        final String _tmpFirstStudyDataAndTime;
        _tmpFirstStudyDataAndTime = _cursor.getString(_cursorIndexOfFirstStudyDataAndTime);
        _result.setFirstStudyDataAndTime(_tmpFirstStudyDataAndTime);
        final String _tmpLastStudyDataAndTime;
        _tmpLastStudyDataAndTime = _cursor.getString(_cursorIndexOfLastStudyDataAndTime);
        _result.setLastStudyDataAndTime(_tmpLastStudyDataAndTime);
        final String _tmpDRMStartDataAndTime;
        _tmpDRMStartDataAndTime = _cursor.getString(_cursorIndexOfDRMStartDataAndTime);
        _result.setDRMStartDataAndTime(_tmpDRMStartDataAndTime);
        final String _tmpDRMEndDataAndTime;
        _tmpDRMEndDataAndTime = _cursor.getString(_cursorIndexOfDRMEndDataAndTime);
        _result.setDRMEndDataAndTime(_tmpDRMEndDataAndTime);
        final String _tmpWhereState;
        _tmpWhereState = _cursor.getString(_cursorIndexOfWhereState);
        _result.setWhereState(_tmpWhereState);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final String _tmpPlayPath;
        _tmpPlayPath = _cursor.getString(_cursorIndexOfPlayPath);
        _result.setPlayPath(_tmpPlayPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpNowYn;
        _tmpNowYn = _cursor.getString(_cursorIndexOfNowYn);
        _result.setNowYn(_tmpNowYn);
        final String _tmpApplStudyDate;
        _tmpApplStudyDate = _cursor.getString(_cursorIndexOfApplStudyDate);
        _result.setApplStudyDate(_tmpApplStudyDate);
        final String _tmpCaptYn;
        _tmpCaptYn = _cursor.getString(_cursorIndexOfCaptYn);
        _result.setCaptYn(_tmpCaptYn);
        final String _tmpCaptUrl;
        _tmpCaptUrl = _cursor.getString(_cursorIndexOfCaptUrl);
        _result.setCaptUrl(_tmpCaptUrl);
        final String _tmpUseYn;
        _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        _result.setUseYn(_tmpUseYn);
        final String _tmpStdyReturnCd;
        _tmpStdyReturnCd = _cursor.getString(_cursorIndexOfStdyReturnCd);
        _result.setStdyReturnCd(_tmpStdyReturnCd);
      } else {
        // Returning null rather than throwing means a deleted or never-inserted id appears only as
        // a null at the caller.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of every user whose accumulate_study_time is above 0. A row with a total of
   * 35 is included, one with 0 is excluded, and one with NULL fails the comparison and is excluded
   * too.
   */
  @Override
  public List<VideoEntity> selectStudyReportInfo() {
    // There is no user filter here. The String overload adds one, and the int overload narrows the
    // result to a single row.
    final String _sql = "SELECT * FROM Videos where accumulate_study_time > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
        // AccumulateStudyTime is read from the same column the WHERE clause tests, so every
        // returned entity comes from a row whose stored total passed the > 0 test.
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the same positive-total filter, limited to one user_id. A null userId returns an empty
   * list.
   */
  @Override
  public List<VideoEntity> selectStudyReportInfo(String userId) {
    // The user_id test and the > 0 test are joined with AND, so both must hold for a row to be
    // returned.
    final String _sql = "SELECT * FROM Videos where user_id = ? and accumulate_study_time > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads one row by id, but only when its total is above 0; otherwise it returns null. A null
   * result covers both an unknown id and a known row with no accumulated time.
   */
  @Override
  public VideoEntity selectStudyReportInfo(int mPrimaryId) {
    // The id is the only bound parameter; the total test needs no binding.
    final String _sql = "SELECT * FROM Videos where mPrimaryId = ? and accumulate_study_time > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mPrimaryId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final VideoEntity _result;
      // moveToFirst fails both when the id is absent and when the row's total is 0 or less.
      if(_cursor.moveToFirst()) {
        _result = new VideoEntity();
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserNo;
        _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        _result.setUserNo(_tmpUserNo);
        final String _tmpSchoolYear;
        _tmpSchoolYear = _cursor.getString(_cursorIndexOfSchoolYear);
        _result.setSchoolYear(_tmpSchoolYear);
        final String _tmpSemester;
        _tmpSemester = _cursor.getString(_cursorIndexOfSemester);
        _result.setSemester(_tmpSemester);
        final String _tmpDepartmentCode;
        _tmpDepartmentCode = _cursor.getString(_cursorIndexOfDepartmentCode);
        _result.setDepartmentCode(_tmpDepartmentCode);
        final String _tmpGrade;
        _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        _result.setGrade(_tmpGrade);
        final String _tmpSubjectNumber;
        _tmpSubjectNumber = _cursor.getString(_cursorIndexOfSubjectNumber);
        _result.setSubjectNumber(_tmpSubjectNumber);
        final String _tmpSubjectName;
        _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
        _result.setSubjectName(_tmpSubjectName);
        final String _tmpLectureDegree;
        _tmpLectureDegree = _cursor.getString(_cursorIndexOfLectureDegree);
        _result.setLectureDegree(_tmpLectureDegree);
        final String _tmpLectureWeek;
        _tmpLectureWeek = _cursor.getString(_cursorIndexOfLectureWeek);
        _result.setLectureWeek(_tmpLectureWeek);
        final String _tmpLectureOrder;
        _tmpLectureOrder = _cursor.getString(_cursorIndexOfLectureOrder);
        _result.setLectureOrder(_tmpLectureOrder);
        final String _tmpLectureTopic;
        _tmpLectureTopic = _cursor.getString(_cursorIndexOfLectureTopic);
        _result.setLectureTopic(_tmpLectureTopic);
        final String _tmpResolutionDivisionCode;
        _tmpResolutionDivisionCode = _cursor.getString(_cursorIndexOfResolutionDivisionCode);
        _result.setResolutionDivisionCode(_tmpResolutionDivisionCode);
        final String _tmpStudyFormDivisionCode;
        _tmpStudyFormDivisionCode = _cursor.getString(_cursorIndexOfStudyFormDivisionCode);
        _result.setStudyFormDivisionCode(_tmpStudyFormDivisionCode);
        final String _tmpStudyMaterialDivisionCode;
        _tmpStudyMaterialDivisionCode = _cursor.getString(_cursorIndexOfStudyMaterialDivisionCode);
        _result.setStudyMaterialDivisionCode(_tmpStudyMaterialDivisionCode);
        final String _tmpLinkUrl;
        _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        _result.setLinkUrl(_tmpLinkUrl);
        final String _tmpTerminalKindCode;
        _tmpTerminalKindCode = _cursor.getString(_cursorIndexOfTerminalKindCode);
        _result.setTerminalKindCode(_tmpTerminalKindCode);
        final String _tmpLastStudyTime;
        _tmpLastStudyTime = _cursor.getString(_cursorIndexOfLastStudyTime);
        _result.setLastStudyTime(_tmpLastStudyTime);
        final String _tmpStudyStateCode;
        _tmpStudyStateCode = _cursor.getString(_cursorIndexOfStudyStateCode);
        _result.setStudyStateCode(_tmpStudyStateCode);
        final long _tmpAccumulateStudyTime;
        _tmpAccumulateStudyTime = _cursor.getLong(_cursorIndexOfAccumulateStudyTime);
        _result.setAccumulateStudyTime(_tmpAccumulateStudyTime);
        final String _tmpFirstStudyDataAndTime;
        _tmpFirstStudyDataAndTime = _cursor.getString(_cursorIndexOfFirstStudyDataAndTime);
        _result.setFirstStudyDataAndTime(_tmpFirstStudyDataAndTime);
        final String _tmpLastStudyDataAndTime;
        _tmpLastStudyDataAndTime = _cursor.getString(_cursorIndexOfLastStudyDataAndTime);
        _result.setLastStudyDataAndTime(_tmpLastStudyDataAndTime);
        final String _tmpDRMStartDataAndTime;
        _tmpDRMStartDataAndTime = _cursor.getString(_cursorIndexOfDRMStartDataAndTime);
        _result.setDRMStartDataAndTime(_tmpDRMStartDataAndTime);
        final String _tmpDRMEndDataAndTime;
        _tmpDRMEndDataAndTime = _cursor.getString(_cursorIndexOfDRMEndDataAndTime);
        _result.setDRMEndDataAndTime(_tmpDRMEndDataAndTime);
        final String _tmpWhereState;
        _tmpWhereState = _cursor.getString(_cursorIndexOfWhereState);
        _result.setWhereState(_tmpWhereState);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final String _tmpPlayPath;
        _tmpPlayPath = _cursor.getString(_cursorIndexOfPlayPath);
        _result.setPlayPath(_tmpPlayPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpNowYn;
        _tmpNowYn = _cursor.getString(_cursorIndexOfNowYn);
        _result.setNowYn(_tmpNowYn);
        final String _tmpApplStudyDate;
        _tmpApplStudyDate = _cursor.getString(_cursorIndexOfApplStudyDate);
        _result.setApplStudyDate(_tmpApplStudyDate);
        final String _tmpCaptYn;
        _tmpCaptYn = _cursor.getString(_cursorIndexOfCaptYn);
        _result.setCaptYn(_tmpCaptYn);
        final String _tmpCaptUrl;
        _tmpCaptUrl = _cursor.getString(_cursorIndexOfCaptUrl);
        _result.setCaptUrl(_tmpCaptUrl);
        final String _tmpUseYn;
        _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        _result.setUseYn(_tmpUseYn);
        final String _tmpStdyReturnCd;
        _tmpStdyReturnCd = _cursor.getString(_cursorIndexOfStdyReturnCd);
        _result.setStdyReturnCd(_tmpStdyReturnCd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one user's rows for a subject whose state differs from the given one. The != test is
   * not true for rows with NULL state, so those are never returned. Passing a null state returns
   * an empty list, because nothing compares unequal to NULL.
   */
  @Override
  public List<VideoEntity> selectVideoEntity(String userId, String subjectNumber, String state) {
    // Three placeholders: the user id, the subject number, then the state to exclude.
    final String _sql = "SELECT * FROM Videos where user_id = ? and subject_number = ? and state != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (subjectNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectNumber);
    }
    _argIndex = 3;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
        // For every returned entity, WhereState is non-null and differs from the excluded state
        // argument.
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the subject_number of each row of one user whose state differs from wherestate and
   * whose now_yn equals nowYn. There is no DISTINCT, so a subject with five matching rows appears
   * five times; callers that need unique subjects must remove the duplicates themselves.
   */
  @Override
  public List<String> selectSubjectNumber(String userId, String wherestate, String nowYn) {
    // Only subject_number is selected, so the cursor has a single column. A null argument in any
    // position yields an empty list.
    final String _sql = "SELECT subject_number FROM Videos where user_id = ? and state != ? and now_yn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (wherestate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wherestate);
    }
    _argIndex = 3;
    if (nowYn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nowYn);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized from the cursor count, with one entry per matching row.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is subject_number. A NULL subject number is added to the list as a null element
        // rather than being skipped.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one user's rows for a subject whose state is anything but 'N'. It behaves like
   * selectVideoEntity(userId, subjectNumber, "N"), with the excluded state fixed in the SQL, and
   * rows with NULL state are again left out.
   */
  @Override
  public List<VideoEntity> selectNowNoVideoEntity(String userId, String subjectNumber) {
    // <> is the same inequality as !=, and the trailing space in the text has no effect.
    final String _sql = "SELECT * FROM Videos where user_id = ? and subject_number = ? and state <> 'N' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (subjectNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        _item = new VideoEntity();
        final int _tmpPrimaryId;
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
        // WhereState is non-null and not 'N' for every entity returned.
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
      // An empty list means either that the user has no rows for that subject, or that each such
      // row is in state 'N' or has a NULL state.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
