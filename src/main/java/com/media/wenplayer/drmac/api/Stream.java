/*
 * One stream entry inside a Vod's streamList, bound by Simple XML. Every element is optional, so
 * any field may be null after reading. It adds file and label to the fields it shares with
 * Stream1. It also overrides toString, and Vod.toString uses that override when it prints its
 * streamList. All values are strings, and nothing here parses sizes, dates or sequence numbers.
 */
package com.media.wenplayer.drmac.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Within these classes only Vod refers to this type. MediaFile uses Stream1 for its streams.
 */
@Root
public class Stream {
    /**
     * Every element is optional, so a stream element with no children still reads into an object
     * whose fields are all null.
     */
    @Element(required = false)
    public String audioFormat;
    @Element(required = false)
    public String convertSeq;
    @Element(required = false)
    public String convertState;
    @Element(required = false)
    public String createDate;
    @Element(required = false)
    public String errorMessage;
    /**
     * Text only. A caller that needs a number must parse it and handle null.
     */
    @Element(required = false)
    public String fileSize;
    @Element(required = false)
    public String preset;
    @Element(required = false)
    public String settName;
    @Element(required = false)
    public String settSeq;
    @Element(required = false)
    public String thumbTitle;
    @Element(required = false)
    public String userId;
    @Element(required = false)
    public String videoFormat;
    @Element(required = false)
    public String videoSize;
    @Element(required = false)
    public String xspos;

    /**
     * file and label exist only in this class, not in Stream1, so these two elements bind only
     * when an entry is read as Stream.
     */
    @Element(required = false)
    public String file;
    @Element(required = false)
    public String label;
    @Element(required = false)
    public String url;

    public String getAudioFormat() {
        return audioFormat;
    }

    public String getConvertSeq() {
        return convertSeq;
    }

    public String getConvertState() {
        return convertState;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Null unless the XML carried a file element.
     */
    public String getFile() {
        return file;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getLabel() {
        return label;
    }

    public String getPreset() {
        return preset;
    }

    public String getSettName() {
        return settName;
    }

    public String getSettSeq() {
        return settSeq;
    }

    public String getThumbTitle() {
        return thumbTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getXspos() {
        return xspos;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setConvertSeq(String convertSeq) {
        this.convertSeq = convertSeq;
    }

    public void setConvertState(String convertState) {
        this.convertState = convertState;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public void setSettName(String settName) {
        this.settName = settName;
    }

    public void setSettSeq(String settSeq) {
        this.settSeq = settSeq;
    }

    public void setThumbTitle(String thumbTitle) {
        this.thumbTitle = thumbTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setXspos(String xspos) {
        this.xspos = xspos;
    }

    /**
     * Prints file and label first, then the remaining fields in alphabetical order rather than
     * declaration order. Null values print as null. For a stream with only file "a.mp4" set, the
     * text begins "Stream [file=a.mp4, label=null, audioFormat=null" and ends "xspos=null]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Stream [file=");
        builder.append(file);
        builder.append(", label=");
        builder.append(label);
        builder.append(", audioFormat=");
        builder.append(audioFormat);
        builder.append(", convertSeq=");
        builder.append(convertSeq);
        builder.append(", convertState=");
        builder.append(convertState);
        builder.append(", createDate=");
        builder.append(createDate);
        builder.append(", errorMessage=");
        builder.append(errorMessage);
        builder.append(", fileSize=");
        builder.append(fileSize);
        builder.append(", preset=");
        builder.append(preset);
        builder.append(", settName=");
        builder.append(settName);
        builder.append(", settSeq=");
        builder.append(settSeq);
        builder.append(", thumbTitle=");
        builder.append(thumbTitle);
        builder.append(", url=");
        builder.append(url);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", videoFormat=");
        builder.append(videoFormat);
        builder.append(", videoSize=");
        builder.append(videoSize);
        builder.append(", xspos=");
        builder.append(xspos);
        builder.append("]");
        return builder.toString();
    }
}
