/*
 * One track entry read by Simple XML, used by the trackList of both MediaFile and Vod, so changing
 * its fields alters both mappings. All six elements are optional and stay null when absent. Values
 * such as fileSize and trackSeq are strings. It has no toString, so Vod.toString prints each Track
 * in Object's default class-and-hash form.
 */
package com.media.wenplayer.drmac.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Track {
    @Element(required = false)
    public String fileSize ;
    @Element(required = false)
    public String language;
    @Element(required = false)
    public String realFileName;
    @Element(required = false)
    public String trackName;
    @Element(required = false)
    public String trackSeq;
    @Element(required = false)
    public String trackType ;

    public String getFileSize() {
        return fileSize;
    }

    public String getLanguage() {
        return language;
    }

    public String getRealFileName() {
        return realFileName;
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

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRealFileName(String realFileName) {
        this.realFileName = realFileName;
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
}
