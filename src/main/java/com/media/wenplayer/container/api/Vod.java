/*
 * Simple XML binding for one VOD item. It holds scalar file and instance details, plus nested
 * lists of Stream and Track entries that the deserializer builds from child element lists. Five
 * elements are mandatory, and a document missing any of them fails the read. Everything else,
 * including both lists, may be absent and then stays null. Accessors expose the fields and the
 * list references directly.
 */
package com.media.wenplayer.container.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * 1. 개요 : Vod 정보 전달 객체
 * 2. 처리내용 : VOD 정보 저장
 * </pre>
 */

@Root
public class Vod
{
    /**
     * Optional flags such as drmYn and shareYN are kept as the raw text of the element, with no
     * boolean conversion.
     */
    @Element(required = false)
    public String drmYn;

    /**
     * fileId, fileTitle, instanceId, playTime and previewFile are required elements, so a response
     * lacking any of them throws during deserialization.
     */
    @Element
    public String fileId;

    @Element
    public String fileTitle;

    @Element
    public String instanceId;

    @Element(required = false)
    public String instanceName;

    @Element
    public String playTime;

    @Element
    public String previewFile;

    @Element(required = false)
    public String shareYN;

    @Element(required = false)
    public String smilFile;

    @Element(required = false)
    public String thumbnail;

    @Element(required = false)
    public String videoSize;

    /**
     * When the list element is absent the field is null rather than an empty list, so iterate only
     * after a null check.
     */
    @ElementList(required = false)
    public List<Stream> streamList;

    /**
     * Each child element is bound as a Track; an absent trackList also leaves this field null.
     */
    @ElementList(required = false)
    public List<Track> trackList;

    public String getDrmYn()
    {
        return drmYn;
    }

    public String getFileId()
    {
        return fileId;
    }

    public String getFileTitle()
    {
        return fileTitle;
    }

    public String getInstanceId()
    {
        return instanceId;
    }

    public String getInstanceName()
    {
        return instanceName;
    }

    public String getPlayTime()
    {
        return playTime;
    }

    public String getPreviewFile()
    {
        return previewFile;
    }

    public String getShareYN()
    {
        return shareYN;
    }

    public String getSmilFile()
    {
        return smilFile;
    }

    /**
     * Returns the stored list itself, so changes made by callers are seen through this Vod too.
     */
    public List<Stream> getStreamList()
    {
        return streamList;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public List<Track> getTrackList()
    {
        return trackList;
    }

    public String getVideoSize()
    {
        return videoSize;
    }

    public void setDrmYn(String drmYn)
    {
        this.drmYn = drmYn;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public void setFileTitle(String fileTitle)
    {
        this.fileTitle = fileTitle;
    }

    public void setInstanceId(String instanceId)
    {
        this.instanceId = instanceId;
    }

    public void setInstanceName(String instanceName)
    {
        this.instanceName = instanceName;
    }

    public void setPlayTime(String playTime)
    {
        this.playTime = playTime;
    }

    public void setPreviewFile(String previewFile)
    {
        this.previewFile = previewFile;
    }

    public void setShareYN(String shareYN)
    {
        this.shareYN = shareYN;
    }

    public void setSmilFile(String smilFile)
    {
        this.smilFile = smilFile;
    }

    /**
     * Stores the caller's list reference as given; later changes to that list show up here.
     */
    public void setStreamList(List<Stream> streamList)
    {
        this.streamList = streamList;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public void setTrackList(List<Track> trackList)
    {
        this.trackList = trackList;
    }

    public void setVideoSize(String videoSize)
    {
        this.videoSize = videoSize;
    }

    @Override
    public String toString()
    {
        // Lists are rendered through List.toString, which calls Stream.toString and Track.toString
        // for each element, or prints null when a list is absent.
        return "Vod{" +
                "drmYn='" + drmYn + '\'' +
                ", fileId='" + fileId + '\'' +
                ", fileTitle='" + fileTitle + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", instanceName='" + instanceName + '\'' +
                ", playTime='" + playTime + '\'' +
                ", previewFile='" + previewFile + '\'' +
                ", shareYN='" + shareYN + '\'' +
                ", smilFile='" + smilFile + '\'' +
                ", streamList=" + streamList +
                ", thumbnail='" + thumbnail + '\'' +
                ", trackList=" + trackList +
                ", videoSize='" + videoSize + '\'' +
                '}';
    }
}
