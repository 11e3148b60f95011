/*
 * Stream entry type used by MediaFile's streamList, read by Simple XML with all fifteen elements
 * optional. It has the same fields as Stream except file and label. It also has no toString, so
 * printing one gives Object's default class-and-hash form. Values are plain strings that stay null
 * when their element is absent.
 */
package com.media.wenplayer.drmac.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Kept separate from Stream. A file or label element inside MediaFile's stream entries has no
 * field here to bind to.
 */
@Root
public class Stream1 {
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
     * Size kept as text. Parse it before use and allow for null.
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
    /**
     * url is the only location field in this class; Stream adds file and label beside it.
     */
    @Element(required = false)
    public String url;
    @Element(required = false)
    public String userId;
    @Element(required = false)
    public String videoFormat;
    @Element(required = false)
    public String videoSize;
    @Element(required = false)
    public String xspos;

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

    public String getFileSize() {
        return fileSize;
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

    /**
     * Null when the entry carried no url element, so check it before use.
     */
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

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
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
}
