/*
 * Simple XML binding for one stream entry: the deserializer fills the annotated public fields
 * straight from child elements of the same names and keeps each value as raw text. Vod collects
 * these objects in its streamList, and the getters, setters and toString only read or assign those
 * fields. All seventeen elements are optional, so the only state is whatever the source document
 * supplied. Fields whose elements were absent stay null.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * 1. 개요 : Stream 번역 객체
 * 2. 처리내용 : url, audioFormat, videoFormat 정보 저장
 * </pre>
 */
@Root
public class Stream
{
	/**
	 * Every element in this class is marked required=false, so a document missing it still binds
	 * and the field stays null; callers must null-check before use.
	 */
	@Element(required=false)
	public String   audioFormat;

    @Element(required=false)
    public String   convertSeq;

    @Element(required=false)
    public String   convertState;

    @Element(required=false)
    public String   createDate;

    @Element(required=false)
    public String   errorMessage;

    /**
     * Sizes are kept as unparsed strings, so any arithmetic on fileSize or videoSize needs the
     * caller's own parsing and handling of null or non-numeric text.
     */
    @Element(required=false)
    public String   fileSize;

    @Element(required=false)
    public String   preset;

    @Element(required=false)
    public String   settName;

    @Element(required=false)
    public String   settSeq;

    @Element(required=false)
    public String   thumbTitle;

    /**
     * The url is stored exactly as received, with no trimming, decoding or validation.
     */
    @Element(required=false)
    public String   url;

    @Element(required=false)
    public String   userId;

    @Element(required=false)
    public String   videoFormat;

    @Element(required=false)
    public String   videoSize;

    @Element(required=false)
    public String   xspos;

    /**
     * The file and label elements are bound here but have no counterpart in Stream1, so documents
     * that carry them keep those values only when read into this class.
     */
    @Element(required=false)
    public String   file;

    @Element(required=false)
    public String   label;

    /**
     * Each getter returns its field as is, including null when the element was absent.
     */
    public String getAudioFormat()
    {
        return audioFormat;
    }

    public String getConvertSeq()
    {
        return convertSeq;
    }

    public String getConvertState()
    {
        return convertState;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public String getFile()
    {
        return file;
    }

    public String getFileSize()
    {
        return fileSize;
    }

    public String getLabel()
    {
        return label;
    }

    public String getPreset()
    {
        return preset;
    }

    public String getSettName()
    {
        return settName;
    }

    public String getSettSeq()
    {
        return settSeq;
    }

    public String getThumbTitle()
    {
        return thumbTitle;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getVideoFormat()
    {
        return videoFormat;
    }

    public String getVideoSize()
    {
        return videoSize;
    }

    public String getXspos()
    {
        return xspos;
    }

    /**
     * Setters assign without checks, so null or empty values overwrite whatever the deserializer
     * stored.
     */
    public void setAudioFormat(String audioFormat)
    {
        this.audioFormat = audioFormat;
    }

    public void setConvertSeq(String convertSeq)
    {
        this.convertSeq = convertSeq;
    }

    public void setConvertState(String convertState)
    {
        this.convertState = convertState;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setPreset(String preset)
    {
        this.preset = preset;
    }

    public void setSettName(String settName)
    {
        this.settName = settName;
    }

    public void setSettSeq(String settSeq)
    {
        this.settSeq = settSeq;
    }

    public void setThumbTitle(String thumbTitle)
    {
        this.thumbTitle = thumbTitle;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setVideoFormat(String videoFormat)
    {
        this.videoFormat = videoFormat;
    }

    public void setVideoSize(String videoSize)
    {
        this.videoSize = videoSize;
    }

    public void setXspos(String xspos)
    {
        this.xspos = xspos;
    }

    @Override
    public String toString()
    {
        // Concatenation renders a null field as the text null. The order places file and label
        // right after audioFormat rather than in declaration order, so log lines do not match the
        // field layout.
        return "Stream{" +
                "audioFormat='" + audioFormat + '\'' +
                ", file='" + file + '\'' +
                ", label='" + label + '\'' +
                ", convertSeq='" + convertSeq + '\'' +
                ", convertState='" + convertState + '\'' +
                ", createDate='" + createDate + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", preset='" + preset + '\'' +
                ", settName='" + settName + '\'' +
                ", settSeq='" + settSeq + '\'' +
                ", thumbTitle='" + thumbTitle + '\'' +
                ", url='" + url + '\'' +
                ", userId='" + userId + '\'' +
                ", videoFormat='" + videoFormat + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", xspos='" + xspos + '\'' +
                '}';
    }
}
