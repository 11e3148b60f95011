/*
 * Reconciles Videos with a staging table, VideosTmp, that is filled through insertAll and emptied
 * by deleteTmpAllItem. The queries that compare the two tables read VideosTmp, so they see only
 * what was inserted since the last clear. Rows are paired on seven columns: user_id, school_year,
 * semester, subject_number, lecture_degree, lecture_week and lecture_order. selectTmpAllItems
 * returns staged rows with no Videos partner. updateNowNoItem sets now_yn to 'N' on a user's
 * Videos rows that have no staged partner. updateMakeToDownloadItem rewrites state for rows in
 * 'M'.
 */
package com.daldatix.android.ucampus.mobile.DataBase.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoTmpEntity;

import java.util.List;

/**
 * Pairing uses plain equality, so a NULL in any key column never matches. Such a Videos row counts
 * as missing from VideosTmp, and such a staged row is always returned as new. In
 * updateMakeToDownloadItem, a matching staged row with use_yn 'Y' gives state 'N', and any other
 * use_yn keeps 'M'. With no match, COALESCE falls back to the current STATE. If several staged
 * rows match, the scalar subquery takes the first one SQLite returns.
 */
@Dao
public interface VideoTmpDao {

    // select temp items that are not yet in Videos
    @Query("SELECT mPrimaryId, key_id, user_id, user_no, school_year, semester, department_code, grade, subject_number, subject_name, lecture_degree, lecture_week, \n" +
           "       lecture_order, lecture_topic, resolution_code, study_form_code, study_material_code, link_url, terminal_kind_code, last_study_time, study_state_code, \n" +
           "       accumulate_study_time, first_study_date, last_study_date, drm_start_time, drm_end_time, state, download_path, play_path, file_name, now_yn, appl_study_date, capt_yn,capt_url, use_yn, stdy_return_cd \n" +
           "FROM VideosTmp T  \n" +
           "WHERE NOT EXISTS (SELECT * \n" +
           "                  FROM Videos  F \n" +
           "                  WHERE T.user_id  = F.user_id \n" +
           "                    AND T.school_year = F.school_year \n" +
           "                    AND T.semester = F.semester \n" +
           "                    AND T.subject_number = F.subject_number \n" +
           "                    AND T.lecture_degree = F.lecture_degree \n" +
           "                    AND T.lecture_week = F.lecture_week \n" +
           "                    AND T.lecture_order = F.lecture_order)")
    List<VideoEntity> selectTmpAllItems();

    // get current count
    @Query("SELECT COUNT(*) from Videos WHERE now_yn='Y' AND user_id = :userId")
    int getNowYesCount (String userId);

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insertAll(List<VideoTmpEntity> VideoEntityList);

    // clear the temp table
    @Query ("DELETE FROM VideosTmp")
    int deleteTmpAllItem ();

    // reset the state of 'M' items from the temp table's use_yn
    @Query("UPDATE Videos                  \n" +
           "SET STATE = COALESCE((SELECT F.STATE        \n" +
           "             FROM (                \n" +
           "                   SELECT (CASE USE_YN         \n" +
           "                           WHEN 'Y' THEN 'N'   \n" +
           "                           WHEN 'N' THEN 'M'   \n" +
           "                           ELSE 'M'            \n" +
           "                           END ) AS STATE,     \n" +
           "                           USER_ID, SCHOOL_YEAR, SEMESTER,         \n" +
           "                           SUBJECT_NUMBER, lecture_degree,         \n" +
           "                           LECTURE_WEEK, LECTURE_ORDER             \n" +
           "                           FROM VideosTmp                          \n" +
           "                   ) AS F                                          \n" +
           "               WHERE Videos.USER_ID = F.USER_ID                         \n" +
           "                 AND Videos.SCHOOL_YEAR = F.SCHOOL_YEAR                 \n" +
           "                 AND Videos.SEMESTER = F.SEMESTER                       \n" +
           "                 AND Videos.SUBJECT_NUMBER = F.SUBJECT_NUMBER           \n" +
           "                 AND Videos.LECTURE_DEGREE = F.LECTURE_DEGREE           \n" +
           "                 AND Videos.LECTURE_WEEK = F.LECTURE_WEEK               \n" +
           "                 AND Videos.LECTURE_ORDER = F.LECTURE_ORDER             \n" +
           "                ), STATE)                                          \n" +
           "WHERE STATE IN ('M') ")
    int updateMakeToDownloadItem();

    // update for make non-current item
    @Query ("UPDATE Videos SET now_yn = 'N' WHERE user_id = :userId")
    int updateMngNowNoItem (String userId);

    // mark items missing from the temp table as non-current
    @Query("UPDATE Videos SET now_yn = 'N' \n" +
           "WHERE NOT EXISTS (SELECT * \n" +
           "                  FROM VideosTmp F \n" +
           "                  WHERE Videos.user_id  = F.user_id  \n" +
           "                    AND Videos.school_year = F.school_year \n" +
           "                    AND Videos.semester = F.semester \n" +
           "                    AND Videos.subject_number = F.subject_number \n" +
           "                    AND Videos.lecture_degree = F.lecture_degree \n" +
           "                    AND Videos.lecture_week = F.lecture_week \n" +
           "                    AND Videos.lecture_order = F.lecture_order)    AND Videos.user_id = :userId   ")
    int updateNowNoItem(String userId);

    /**
     * Works on now_yn values written by updateNowNoItem or updateMngNowNoItem. It removes only
     * that user's rows that are both non-current and in state 'N' or 'D', so non-current rows in
     * any other state, such as 'S' or 'M', remain.
     */
    @Query ("DELETE FROM Videos WHERE now_yn = 'N' AND  state IN ('N','D')  AND user_id = :userId")
    int deleteNowNoItem (String userId);
}
