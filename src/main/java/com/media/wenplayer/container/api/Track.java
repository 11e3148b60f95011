/*
 * Simple XML binding for one track entry that Vod gathers in its trackList. It holds six optional
 * text fields behind plain accessors, and toString prints them for logging.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * 1. 개요 : Track List 정보 전달 객체
 * 2. 처리내용 : Track List 구성 정보 
 * </pre>
 */

@Root
public class Track {
	/**
	 * All six elements are optional; an absent one leaves its field null, and fileSize stays
	 * unparsed text.
	 */
	@Element(required=false)
    public String fileSize;

    @Element(required=false)
    public String language;

    @Element(required=false)
    public String realFileName;

	@Element(required=false)
    public String trackName;

	@Element(required=false)
    public String trackSeq;

	/**
	 * trackType and trackSeq are stored exactly as received, and no code here checks them against
	 * a fixed set of values.
	 */
	@Element(required=false)
    public String trackType;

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

    @Override
    public String toString() {
        // Null fields appear as the text null in the output.
        return "Track{" +
                "fileSize='" + fileSize + '\'' +
                ", language='" + language + '\'' +
                ", realFileName='" + realFileName + '\'' +
                ", trackName='" + trackName + '\'' +
                ", trackSeq='" + trackSeq + '\'' +
                ", trackType='" + trackType + '\'' +
                '}';
    }
}
