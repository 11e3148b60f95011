/*
 * Maps one media file's XML description, read by the Simple XML framework, onto public String
 * fields and three lists. Simple fills the annotated fields directly, so the getters and setters
 * serve Java callers only and play no part in parsing. Every element is optional except
 * resultCode, so a reply holding only a result code and a message still parses and leaves the
 * other fields null. Sizes, counts, times and sequence numbers all arrive as text, and whoever
 * reads them must parse them.
 */
package com.media.wenplayer.container.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MediaFile {
    /**
     * required = false lets the element be absent. The field then stays null, because no field
     * here has an initializer.
     */
    @Element(required = false)
    public String audioCodec;

    @Element(required = false)
    public String audioFormat;

    @Element(required = false)
    public String convertFileName;

    @Element(required = false)
    public String convertState;

    @Element(required = false)
    public String createDate;

    /**
     * Held as text. Any arithmetic needs a parse first, and that parse must allow for null when
     * the element was missing.
     */
    @Element(required = false)
    public String fileSize;

    @Element(required = false)
    public String folderId;

    @Element(required = false)
    public String id;

    @Element(required = false)
    public String instanceId;

    @Element(required = false)
    public String instanceName;

    @Element(required = false)
    public String language;

    @Element(required = false)
    public String orgFileExists;

    @Element(required = false)
    public String physicalPath;

    /**
     * Text like fileSize; a caller that needs a number must parse it and handle null.
     */
    @Element(required = false)
    public String playTime;

    @Element(required = false)
    public String publicCd;

    @Element(required = false)
    public String realFileName;

    @Element(required = false)
    public String settName;

    @Element(required = false)
    public String settSeq;

    @Element(required = false)
    public String shareYn;

    @Element(required = false)
    public String smilFile;

    @Element(required = false)
    public String state;

    @ElementList(required = false)
    public List<Stream1> streamList;

    @Element(required = false)
    public String thumbCount;

    @Element(required = false)
    public String thumbStep;

    /**
     * Follows the same optional wrapper rule as streamList, holding Thumbnail entries, and is null
     * when the wrapper is absent.
     */
    @ElementList(required = false)
    public List<Thumbnail> thumbnailList;

    /**
     * Holds Track entries under an optional wrapper. trackName, trackSeq and trackType below are
     * separate single elements and are not derived from this list.
     */
    @ElementList(required = false)
    public List<Track> trackList;

    @Element(required = false)
    public String trackName;

    @Element(required = false)
    public String trackSeq;

    @Element(required = false)
    public String trackType;

    @Element(required = false)
    public String videoCodec;

    @Element(required = false)
    public String videoFormat;

    @Element(required = false)
    public String videoSize;

    @Element(required = false)
    public String viewCount;

    @Element(required = false)
    public String waterAddr;

    @Element(required = false)
    public String waterFile;

    @Element(required = false)
    public String waterRect;

    /**
     * The only required element. If the XML lacks it, Simple's read throws instead of returning an
     * object, so every reply, success or failure, must carry a result code.
     */
    @Element
    public String resultCode;

    /**
     * Goes with resultCode and is null when the reply sends no message.
     */
    @Element(required = false)
    public String resultMessage;

    /**
     * Simple creates the object through this no-argument constructor before it sets the fields, so
     * any added constructor must keep a no-argument one alongside it.
     */
    public MediaFile() {
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public String getConvertFileName() {
        return convertFileName;
    }

    public String getConvertState() {
        return convertState;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getLanguage() {
        return language;
    }

    public String getOrgFileExists() {
        return orgFileExists;
    }

    public String getPhysicalPath() {
        return physicalPath;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getRealFileName() {
        return realFileName;
    }

    public String getSettName() {
        return settName;
    }

    public String getSettSeq() {
        return settSeq;
    }

    public String getShareYn() {
        return shareYn;
    }

    public String getSmilFile() {
        return smilFile;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored reference, which is null when the XML had no streamList wrapper; check it
     * before iterating.
     */
    public List<Stream1> getStreamList() {
        return streamList;
    }

    public String getThumbCount() {
        return thumbCount;
    }

    public String getThumbStep() {
        return thumbStep;
    }

    /**
     * May be null for the same reason as getStreamList.
     */
    public List<Thumbnail> getThumbnailList() {
        return thumbnailList;
    }

    /**
     * Null when no trackList wrapper was present.
     */
    public List<Track> getTrackList() {
        return trackList;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackSeq() {
        return trackSeq;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getWaterAddr() {
        return waterAddr;
    }

    public String getWaterFile() {
        return waterFile;
    }

    public String getWaterRect() {
        return waterRect;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setConvertFileName(String convertFileName) {
        this.convertFileName = convertFileName;
    }

    public void setConvertState(String convertState) {
        this.convertState = convertState;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrgFileExists(String orgFileExists) {
        this.orgFileExists = orgFileExists;
    }

    public void setPhysicalPath(String physicalPath) {
        this.physicalPath = physicalPath;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setRealFileName(String realFileName) {
        this.realFileName = realFileName;
    }

    public void setSettName(String settName) {
        this.settName = settName;
    }

    public void setSettSeq(String settSeq) {
        this.settSeq = settSeq;
    }

    public void setShareYn(String shareYn) {
        this.shareYn = shareYn;
    }

    public void setSmilFile(String smilFile) {
        this.smilFile = smilFile;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getStreamList and
     * toString.
     */
    public void setStreamList(List<Stream1> streamList) {
        this.streamList = streamList;
    }

    public void setThumbCount(String thumbCount) {
        this.thumbCount = thumbCount;
    }

    public void setThumbStep(String thumbStep) {
        this.thumbStep = thumbStep;
    }

    public void setThumbnailList(List<Thumbnail> thumbnailList) {
        this.thumbnailList = thumbnailList;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setTrackSeq(String trackSeq) {
        this.trackSeq = trackSeq;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setWaterAddr(String waterAddr) {
        this.waterAddr = waterAddr;
    }

    public void setWaterFile(String waterFile) {
        this.waterFile = waterFile;
    }

    public void setWaterRect(String waterRect) {
        this.waterRect = waterRect;
    }

    /**
     * After a successful parse this holds the value of the required element, though setResultCode
     * can still replace it with null.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public String toString() {
        // Prints every field, with resultCode and resultMessage placed right after audioCodec. The
        // list fields print through their elements' own toString, and absent values show as null.
        return "MediaFile{" +
                "audioCodec='" + audioCodec + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", audioFormat='" + audioFormat + '\'' +
                ", convertFileName='" + convertFileName + '\'' +
                ", convertState='" + convertState + '\'' +
                ", createDate='" + createDate + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", folderId='" + folderId + '\'' +
                ", id='" + id + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", instanceName='" + instanceName + '\'' +
                ", language='" + language + '\'' +
                ", orgFileExists='" + orgFileExists + '\'' +
                ", physicalPath='" + physicalPath + '\'' +
                ", playTime='" + playTime + '\'' +
                ", realFileName='" + realFileName + '\'' +
                ", settName='" + settName + '\'' +
                ", settSeq='" + settSeq + '\'' +
                ", shareYn='" + shareYn + '\'' +
                ", smilFile='" + smilFile + '\'' +
                ", state='" + state + '\'' +
                ", streamList=" + streamList +
                ", thumbCount='" + thumbCount + '\'' +
                ", thumbStep='" + thumbStep + '\'' +
                ", thumbnailList=" + thumbnailList +
                ", trackList=" + trackList +
                ", trackName='" + trackName + '\'' +
                ", trackSeq='" + trackSeq + '\'' +
                ", trackType='" + trackType + '\'' +
                ", videoCodec='" + videoCodec + '\'' +
                ", videoFormat='" + videoFormat + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", waterAddr='" + waterAddr + '\'' +
                ", waterFile='" + waterFile + '\'' +
                ", waterRect='" + waterRect + '\'' +
                '}';
    }
}
