/*
 * Media file record that extends WeanMedia with a usage window, the download date, a learning
 * time, DRM info and play counts, all in public fields with getters and setters. toString prints
 * these fields followed by the WeanMedia fields read through the inherited getters.
 */
package com.media.wenplayer.addon.obj;

import com.media.wenplayer.ofdrmlibs.DRMInfo;

public class FileInfo extends WeanMedia{
    // date -> mili
    public long toDate;
    public long fromDate;
    public long downloadDate;
    public long elearningTime;
    public DRMInfo drmInfo;
    public int playCnt;
    public int maxPlayCnt;
    /**
     * Starts false; it changes only through setComp or by writing the public field directly.
     */
    public boolean comp = false;


    public boolean isComp() {
        return comp;
    }

    public void setComp(boolean comp) {
        this.comp = comp;
    }

    public long getToDate() {
        return toDate;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Autoboxes the primitive field, so it never returns null.
     */
    public Long getDownloadDate() {
        return downloadDate;
    }

    /**
     * Passing null throws NullPointerException when the value is unboxed into the long field.
     */
    public void setDownloadDate(Long downloadDate) {
        this.downloadDate = downloadDate;
    }

    public long getElearningTime() {
        return elearningTime;
    }

    public void setElearningTime(long elearningTime) {
        this.elearningTime = elearningTime;
    }

    public DRMInfo getDrmInfo() {
        return drmInfo;
    }

    public void setDrmInfo(DRMInfo drmInfo) {
        this.drmInfo = drmInfo;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public int getMaxPlayCnt() {
        return maxPlayCnt;
    }

    public void setMaxPlayCnt(int maxPlayCnt) {
        this.maxPlayCnt = maxPlayCnt;
    }

    @Override
    public String toString() {
        // drmInfo and comp are not printed, and the int and long counts are wrapped in quotes as
        // if they were strings.
        return "FileInfo{" +
                "downloadDate=" + downloadDate +
                ", elearningTime=" + elearningTime +
                ", playCnt='" + playCnt + '\'' +
                ", maxPlayCnt='" + maxPlayCnt + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                '}' +
                "WeanMedia{" +
                "fileId='" + getFileId() + '\'' +
                ", userId='" + getUserId() + '\'' +
                ", fileName='" + getFileName() + '\'' +
                ", fileSize=" + getFileSize() +
                ", instanceId='" + getInstanceId() + '\'' +
                ", playtime=" + getPlaytime() +
                ", settSeq='" + getSettSeq() + '\'' +
                ", thumbnail='" + getThumbnail() + '\'' +
                ", type=" + getType() +
                ", streamUrl='" + getStreamUrl() + '\'' +
                '}';
    }
}
