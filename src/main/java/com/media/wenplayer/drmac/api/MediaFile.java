/*
 * Holds one media file record read from XML by the Simple XML framework. Each annotated public
 * field binds to the child element with the same name, so renaming a field changes the element it
 * reads. Only resultCode must be present; every other element and all three lists are optional and
 * stay null when missing. All scalar values, including sizes, counts and times, are kept as
 * strings, so callers must parse them and allow for null. The getters and setters read and write
 * the same public fields that the framework fills.
 */
package com.media.wenplayer.drmac.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With no name given, the framework takes the root element name from the class, so the class name
 * is part of the XML mapping.
 */
@Root
public class MediaFile {
    /**
     * This is the only required element in the class. Reading a document without resultCode fails
     * instead of producing an object with a null code.
     */
    @Element
    public String resultCode;
    /**
     * Optional, so it is null rather than empty when the response carries no message.
     */
    @Element(required = false)
    public String resultMessage;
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
     * The size arrives as text: an element holding 1048576 becomes the string "1048576". Any
     * arithmetic needs a parse that copes with null or non-numeric text.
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
     * Kept in whatever text format the XML uses. Nothing here converts or checks it.
     */
    @Element(required = false)
    public String playTime;
    @Element(required = false)
    public String realFileName;
    @Element(required = false)
    public String settName;
    @Element(required = false)
    public String settSeq;
    /**
     * The flag stays raw text and nothing maps it to a boolean, so comparisons must match the
     * exact string sent. Its element name is shareYn, which differs in case from the shareYN
     * element that Vod binds.
     */
    @Element(required = false)
    public String shareYn;
    @Element(required = false)
    public String smilFile;
    @Element(required = false)
    public String state;
    /**
     * thumbCount and thumbStep are plain strings. Nothing checks them against the size of
     * thumbnailList.
     */
    @Element(required = false)
    public String thumbCount;
    @Element(required = false)
    public String thumbStep;
    /**
     * trackName, trackSeq, trackType, language, realFileName and fileSize repeat the fields of
     * Track at the top level. They are filled separately from any trackList entries, and nothing
     * keeps the two in step.
     */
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
     * Entries are Stream1, not the Stream type that Vod uses, so file and label elements have no
     * field to bind to here. When absent the field is null, not an empty list.
     */
    @ElementList(required = false)
    public List<Stream1> streamList;
    /**
     * Optional list of Thumbnail entries. It is null when the document has none, so check before
     * iterating.
     */
    @ElementList(required = false)
    public List<Thumbnail> thumbnailList;
    /**
     * Uses the same Track type as Vod's trackList, so any change to Track affects both responses.
     */
    @ElementList(required = false)
    public List<Track> trackList;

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

    /**
     * Non-null on any object built by the XML reader, because the element is required. It may
     * still be null on an instance made with new.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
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
     * Returns the field itself, so changes made through the returned list show in this object. It
     * is null when the document had no streamList.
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

    public List<Thumbnail> getThumbnailList() {
        return thumbnailList;
    }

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

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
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
     * Stores the given reference without copying, so later changes to the caller's list show here.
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
}
