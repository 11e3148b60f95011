/*
 * Holds the descriptive fields of one playable media item as public fields with matching getters
 * and setters: identifiers, name, size, playtime, thumbnail, stream address and a numeric type.
 * The class is abstract but declares no abstract methods, so a subclass only has to extend it.
 * Nothing here validates the fields or links one to another, and toString prints all ten fields
 * for logging.
 */
package com.media.wenplayer.addon.obj;

public abstract class WeanMedia {
    /**
     * Four distinct negative codes meant for the type field; setType accepts any int, so nothing
     * forces type to be one of them, and a new instance starts with type 0, which matches none of
     * them.
     */
    public static final int TYPE_FILE = -3572;
    public static final int TYPE_VOD  = -3571;  // VOD 서비스
    public static final int TYPE_AOD  = -3573;  // AOD 서비스
    public static final int TYPE_LIVE = -3570;  // Live 서비스

    public String  fileId;
    public String  userId;
    public String  fileName;
    /**
     * fileSize and playtime are longs that stay 0 until set, and this class fixes no unit for
     * either.
     */
    public long    fileSize;
    public String  instanceId;
    public long    playtime;
    public String  settSeq;
    public String  thumbnail;
    public int     type;
    public String  streamUrl;


    /**
     * getter setter 구문
     */
    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public long getPlaytime() {
        return playtime;
    }

    public String getSettSeq() {
        return settSeq;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    public void setSettSeq(String settSeq) {
        this.settSeq = settSeq;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Stores the value as given with no range check, so codes other than the TYPE_ constants are
     * kept unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString()
    {
        return "WeanMedia{" +
                "fileId='" + fileId + '\'' +
                ", userId='" + userId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", instanceId='" + instanceId + '\'' +
                ", playtime=" + playtime +
                ", settSeq='" + settSeq + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", type=" + type +
                ", streamUrl='" + streamUrl + '\'' +
                '}';
    }
}
