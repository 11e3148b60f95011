/*
 * One video entry inside MediaInfo's vodList, bound by Simple XML. fileId, fileTitle, instanceId,
 * playTime, previewFile, shareYN and videoSize are required, so reading fails when any of them is
 * missing. The other fields, including both lists, stay null when absent. Streams use the Stream
 * type with its file and label fields, and tracks use Track. toString prints every field, and the
 * nested lists print through their own toString.
 */
package com.media.wenplayer.drmac.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Vod {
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
    /**
     * The element name is shareYN with a capital N, unlike shareYn in MediaFile, because names
     * come from the field. Renaming either field changes the XML it accepts.
     */
    @Element
    public String shareYN;
    @Element(required = false)
    public String smilFile;

    /**
     * Optional list that is null rather than empty when missing, so check it before iterating.
     */
    @ElementList(required = false)
    public List<Stream> streamList;

    @Element(required = false)
    public String thumbnail;

    @ElementList(required = false)
    public List<Track> trackList;

    @Element
    public String videoSize;
    /**
     * Optional, so documents without it still read. Its value is raw text, or null when absent.
     */
    @Element(required = false)
    public String drmYn;

    public String getDrmYn() {
        return drmYn;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPreviewFile() {
        return previewFile;
    }

    public String getShareYN() {
        return shareYN;
    }

    public String getSmilFile() {
        return smilFile;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it affect this Vod.
     */
    public List<Stream> getStreamList() {
        return streamList;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<Track> getTrackList() {
        return trackList;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setDrmYn(String drmYn) {
        this.drmYn = drmYn;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPreviewFile(String previewFile) {
        this.previewFile = previewFile;
    }

    public void setShareYN(String shareYN) {
        this.shareYN = shareYN;
    }

    public void setSmilFile(String smilFile) {
        this.smilFile = smilFile;
    }

    public void setStreamList(List<Stream> streamList) {
        this.streamList = streamList;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Appends fields in declaration order. The lists print through List.toString, so Stream
     * entries show their own "Stream [...]" text, while Track entries, which have no toString,
     * show as class name and hash. A missing list prints as null, for example "streamList=null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Vod [fileId=");
        builder.append(fileId);
        builder.append(", fileTitle=");
        builder.append(fileTitle);
        builder.append(", instanceId=");
        builder.append(instanceId);
        builder.append(", instanceName=");
        builder.append(instanceName);
        builder.append(", playTime=");
        builder.append(playTime);
        builder.append(", previewFile=");
        builder.append(previewFile);
        builder.append(", shareYN=");
        builder.append(shareYN);
        builder.append(", smilFile=");
        builder.append(smilFile);
        builder.append(", streamList=");
        builder.append(streamList);
        builder.append(", thumbnail=");
        builder.append(thumbnail);
        builder.append(", trackList=");
        builder.append(trackList);
        builder.append(", videoSize=");
        builder.append(videoSize);
        builder.append(", drmYn=");
        builder.append(drmYn);
        builder.append("]");
        return builder.toString();
    }
}
