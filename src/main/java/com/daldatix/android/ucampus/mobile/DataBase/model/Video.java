/*
 * Read-only view of a stored lecture row; DownloadRequest reads its primary id, user id, download
 * path, file name, link and caption URLs to fetch the lecture's files and place them.
 */
package com.daldatix.android.ucampus.mobile.DataBase.model;

/**
 * One lecture of the storage box, as the Videos and VideosTmp tables hold it.
 */
public interface Video {
    /**
     * Used twice in the saved file's path, as downloadPath/userId/primaryId/primaryId.ext.
     */
    int getPrimaryId();
    long getKeyId();
    String getUserId();
    String getUserNo();
    String getSchoolYear();
    String getSemester();
    String getDepartmentCode();
    String getGrade();
    String getSubjectNumber();
    String getSubjectName();
    String getLectureDegree();
    String getLectureWeek();
    String getLectureOrder();
    String getLectureTopic();
    String getResolutionDivisionCode();
    String getStudyFormDivisionCode();
    String getStudyMaterialDivisionCode();
    /**
     * Source of the video download (kind "V").
     */
    String getLinkUrl();
    String getTerminalKindCode();
    String getLastStudyTime();
    String getStudyStateCode();
    long getAccumulateStudyTime();
    String getFirstStudyDataAndTime();
    String getLastStudyDataAndTime();
    String getDRMStartDataAndTime();
    String getDRMEndDataAndTime();
    String getWhereState();
    /**
     * When null, the request has no destination and the manager reports a file error.
     */
    String getDownloadPath();
    String getPlayPath();
    /**
     * Only the text after its last dot is used, as the video's extension.
     */
    String getFileName();
    String getNowYn();
    String getApplStudyDate();
    String getCaptYn();
    /**
     * Both the caption's source and, after its last dot, its saved extension.
     */
    String getCaptUrl();
    String getUseYn();
    String getStdyReturnCd();
}
