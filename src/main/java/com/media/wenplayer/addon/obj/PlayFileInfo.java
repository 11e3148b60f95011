/*
 * Adds a play date and a stream type to FileInfo, with two constants marking whether playback is
 * from a download or a stream. toString lists its own fields and then repeats the FileInfo and
 * WeanMedia fields.
 */
package com.media.wenplayer.addon.obj;

public class PlayFileInfo extends FileInfo{

    /**
     * Boxed, so it stays null until it is set.
     */
    public Long playDate;
    public int streamType;

    public PlayFileInfo() {

    }

    /**
     * Values meant for streamType. The field's default of 0 matches neither, so it has to be set
     * explicitly.
     */
    public final static int TYPE_DOWNLOAD = -3581;
    public final static int TYPE_STREAM = -3580;

    public Long getPlayDate() {
        return playDate;
    }

    public void setPlayDate(Long playDate) {
        this.playDate = playDate;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // Reads the parent fields through their getters, so getDownloadDate appears here as a
        // boxed Long.
        return "PlayFileInfo{" +
                "streamType=" + streamType +
                ", playDate=" + playDate +
                '}' +
                "FileInfo{" +
                "downloadDate=" + getDownloadDate() +
                ", elearningTime=" + getElearningTime() +
                ", playCnt='" + getPlayCnt() + '\'' +
                ", maxPlayCnt='" + getMaxPlayCnt() + '\'' +
                ", fromDate='" + getFromDate() + '\'' +
                ", toDate='" + getToDate() + '\'' +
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
