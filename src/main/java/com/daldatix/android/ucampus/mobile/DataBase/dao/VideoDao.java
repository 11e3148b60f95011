/*
 * Room generates the implementation of this interface for the Videos table. Its queries select,
 * update and delete rows by the mPrimaryId primary key, by key_id, by user_id and by single-letter
 * state codes. Single-row queries return null when nothing matches, and update and delete methods
 * return the number of affected rows.
 */
package com.daldatix.android.ucampus.mobile.DataBase.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;

import java.util.List;

@Dao
public interface VideoDao {

    // select
    @Query("SELECT * FROM Videos")
    List<VideoEntity> selectAllItems();

    @Query("SELECT * FROM Videos where mPrimaryId = :primary_key")
    VideoEntity selectItem(long primary_key);

    /**
     * Returns null both when no row has this key and when the row's accumulate_study_time is 0.
     */
    @Query("SELECT * FROM Videos where mPrimaryId = :primary_key and accumulate_study_time > 0")
    VideoEntity selectStudyReportInfo(int primary_key);

    @Query("SELECT * FROM Videos where accumulate_study_time > 0")
    List<VideoEntity> selectStudyReportInfo();

    @Query("SELECT * FROM Videos where user_id = :userId and accumulate_study_time > 0")
    List<VideoEntity> selectStudyReportInfo(String userId);

    @Query("SELECT * FROM Videos where user_id = :userId")
    List<VideoEntity> selectItem(String userId);

    /**
     * SQL equality never matches NULL, so a null argument finds no row; if several rows match,
     * Room returns the first one.
     */
    @Query("SELECT * FROM Videos where user_id = :userId and user_no = :userNo and subject_number = :subjectNumber and subject_name = :subjectName and lecture_degree = :lectureDegree and lecture_week = :lectureWeek and lecture_order = :lectureOrder and lecture_topic = :lectureTopic")
    VideoEntity getItem(String userId, String userNo, String subjectNumber, String subjectName, String lectureDegree, String lectureWeek, String lectureOrder, String lectureTopic);

    /**
     * The outer query yields no rows unless the inner match exists, so the result is 0 when
     * nothing matches.
     */
    @Query("SELECT * FROM Videos where EXISTS (SELECT * FROM Videos where user_id = :userId and user_no = :userNo and subject_number = :subjectNumber and subject_name = :subjectName and lecture_degree = :lectureDegree and lecture_week = :lectureWeek and lecture_order = :lectureOrder and lecture_topic = :lectureTopic and resolution_code = :resolutionCode and link_url = :linkUrl and drm_start_time =:drmStart and drm_end_time = :drmEnd)")
    int existsItem(String userId, String userNo, String subjectNumber, String subjectName, String lectureDegree, String lectureWeek, String lectureOrder, String lectureTopic, String resolutionCode, String linkUrl, String drmStart, String drmEnd);

    @Query("SELECT * FROM Videos where user_id = :userId and state = 'S'")
    List<VideoEntity> selectDownloadingEntity(String userId);

    @Query("SELECT * FROM Videos where user_id = :userId and mPrimaryId = :primaryKey and state = 'S'")
    List<VideoEntity> selectDownloadingEntity(String userId, int primaryKey);

    @Query("SELECT COUNT(*) from Videos")
    int getCount ();

    @Query("SELECT * FROM Videos where state = 'D'")
    List<VideoEntity> selectDeleteItem();

    /**
     * Rows whose state is NULL are excluded here and in selectVideoEntity, because a comparison
     * with NULL is never true.
     */
    @Query("SELECT * FROM Videos where user_id = :userId and subject_number = :subject_number and state <> 'N' ")
    List<VideoEntity> selectNowNoVideoEntity(String userId, String subject_number);

    @Query("SELECT * FROM Videos where user_id = :userId and subject_number = :subject_number and state != :state")
    List<VideoEntity> selectVideoEntity(String userId, String subject_number, String state);

    /**
     * There is no DISTINCT, so a subject number appears once for each matching video row.
     */
    @Query("SELECT subject_number FROM Videos where user_id = :userId and state != :state and now_yn = :now_yn")
    List<String> selectSubjectNumber(String userId, String state, String now_yn);

    // insert, update, delete
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insertAll(List<VideoEntity> VideoEntityList);

    /**
     * REPLACE deletes any row that conflicts on a key and inserts the new one, returning its
     * rowid. insertAll behaves the same way for each element.
     */
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    public long insertItem(VideoEntity videoEntity);

    /**
     * Matches rows by primary key and returns 0 if no row has that key.
     */
    @Update
    int updateItem ( VideoEntity videoEntity);

    @Update
    int updateItems(List<VideoEntity> videoEntityList);

    @Delete
    int deleteItems(VideoEntity videoEntity);

    @Delete
    int deleteItems(List<VideoEntity> videoEntityList);

    @Query ("DELETE FROM Videos WHERE user_id = :userId and state ='D'")
    int deleteRemoveItem (String userId);

    @Query ("DELETE FROM Videos WHERE state ='D'")
    int deleteRemoveItem ();

    @Query ("DELETE FROM Videos WHERE mPrimaryId = :keyId")
    int deleteItem(long keyId);

    /**
     * These overloads are told apart only by parameter type. updateState(5, "D") binds the int
     * version and filters on mPrimaryId, while updateState(5L, "D") binds the long version and
     * filters on key_id.
     */
    @Query ("UPDATE Videos SET state = :state WHERE mPrimaryId = :primary_id")
    int updateState(int primary_id, String state);

    @Query ("UPDATE Videos SET state = :state WHERE key_id = :key_id")
    int updateState(long key_id, String state);

    @Query ("UPDATE Videos SET state = :state, last_study_time = :lastStudyTime WHERE mPrimaryId = :primary_id")
    int updateState(long primary_id, String state, String lastStudyTime);

    @Query ("UPDATE Videos SET last_study_time = :time WHERE mPrimaryId = :primary_id")
    int updateLastStudyTime(int primary_id, String time);

    @Query ("UPDATE Videos SET first_study_date = :date WHERE mPrimaryId = :primary_id")
    int updateFirstStudyDate(int primary_id, String date);

    @Query ("UPDATE Videos SET last_study_date = :date WHERE mPrimaryId = :primary_id")
    int updateLastStudyDate(int primary_id, String date);

    /**
     * Binds a String to the INTEGER column; SQLite's type affinity stores numeric text such as
     * "120" as the integer 120.
     */
    @Query ("UPDATE Videos SET accumulate_study_time = :date WHERE mPrimaryId = :primary_id")
    int updateAccumulateDate(int primary_id, String date);

    @Query ("UPDATE Videos SET download_path = :downloadPath, play_path = :playPath  WHERE mPrimaryId = :primary_id")
    int updateDownloadPath(int primary_id, String downloadPath, String playPath);

    /**
     * Moves only rows in state 'S' or 'P' for this user back to 'N'.
     */
    @Query ("UPDATE Videos SET state = 'N' WHERE user_id = :userId and (state = 'S' or state = 'P')")
    int updateStateReset(String userId);

    /**
     * Overwrites accumulate_study_time with the given value rather than adding to it.
     */
    @Query ("UPDATE Videos SET last_study_time = :lastStudyTime, accumulate_study_time = :accumulateTime, last_study_date = :lastStudyDate WHERE mPrimaryId = :primary_id")
    int updateStudyInfo(int primary_id, String lastStudyTime, long accumulateTime, String lastStudyDate);

}
