/*
 * Maps one bookmark element read or written with the Simple XML framework, and orders bookmarks by
 * their time value. compareTo relies on timeToInt, which reads the whole-number part of time, so
 * sorting a list of these puts the largest time first.
 */
package com.media.wenplayer.container.api;

import androidx.annotation.NonNull;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ABookmark implements Comparable<ABookmark> {

    @Element
    public String markId;

    @Element(required = false)
    public String userId;

    @Element(required = false)
    public String fileId;

    @Element
    public String createDate;

    @Element
    public String fileName;

    @Element
    public String imgUrl;

    @Element
    public String memo;

    @Element
    public String playTime;

    @Element
    public String time;

    /**
     * Returns 1 when this bookmark's time is earlier than the other's, -1 when it is later, and 0
     * otherwise.
     */
    @Override
    public int compareTo(@NonNull ABookmark o) {
        // Example: times "125.4" and "30.0" give 125 and 30, so comparing the 30 bookmark with the
        // 125 one returns 1 and it sorts after it; "12.9" and "12.1" both give 12 and compare as
        // equal.
        int diff = 0;
        if(timeToInt() < o.timeToInt()) diff = 1;
        else if(timeToInt() > o.timeToInt()) diff = -1;
        return diff;
    }

    public int timeToInt() {
        // Takes the digits before the first dot, so "125.4" gives 125. A time with no dot makes
        // indexOf return -1 and substring throw StringIndexOutOfBoundsException. A null time
        // throws NullPointerException, and a non-numeric prefix throws NumberFormatException.
        int i = getTime().indexOf(".");
        return Integer.parseInt(getTime().substring(0, i));
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMarkId() {
        return markId;
    }

    public String getMemo() {
        return memo;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ABookmark{" +
                "userId='" + userId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", markId='" + markId + '\'' +
                ", memo='" + memo + '\'' +
                ", playTime='" + playTime + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
