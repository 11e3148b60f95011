/*
 * Holds one video-on-demand record that Gson decodes from JSON, and turns its nested lists into
 * the player's own types. Each @SerializedName key is the same as its field name.
 * convertQualities, convertTrack and convertBookmark each walk one list in order and build a new
 * list of Stream, Subtitle or ABookmark, copying values one to one. The chapter list is stored and
 * exposed but never converted here. The getters and setters pass the list references themselves,
 * so a caller who changes a returned list changes this object.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.media.wenplayer.container.inter.Subtitle;

import java.util.ArrayList;
import java.util.List;

public class JVOD {

    @SerializedName("smilFile")
    @Expose
    public String smilFile; //SMIL 파일명
    @SerializedName("url")
    public String url; //기본비디오 URL
    @SerializedName("fileId")
    public String fileId; //FileID
    @SerializedName("fileTitle")
    public String fileTitle; //파일명
    @SerializedName("shareYN")
    @Expose
    public String shareYN; //공유여부
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail; //썸네일 이미지 URL
    @SerializedName("continuePos")
    public String continuePos; //이어보기 위치
    @SerializedName("lastPos")
    public String lastPos; //마지막시청초
    @SerializedName("continueDate")
    public String continueDate; //마지막시청일
    /**
     * The four lists start out empty, so JSON without the key still leaves a list that the convert
     * methods can loop over and return empty. A list set to null through its setter makes those
     * loops throw NullPointerException.
     */
    @SerializedName("stream")
    public ArrayList<JStream> stream = new ArrayList<JStream>(); // 스트림별 URL (화질정보)
    @SerializedName("chapter")
    public ArrayList<JChapter> chapter = new ArrayList<JChapter>(); // 챕터정보
    @SerializedName("bookmark")
    public ArrayList<JBookmark> bookmark = new ArrayList<JBookmark>(); //북마크
    /**
     * Null when the JSON has no captionStyle; read it through getCaptionStyle, which supplies a
     * default.
     */
    @SerializedName("captionStyle")
    public JCaptionStyle captionStyle;
    @SerializedName("track")
    public ArrayList<JTrack> track = new ArrayList<JTrack>();

    /**
     * Builds one Stream for each JStream, in list order. httpurl becomes the url, and file and
     * label copy across unchanged, so three JStreams give three Streams in the same order.
     */
    public List<Stream> convertQualities() {
        List<Stream> out = new ArrayList<>();

        for(JStream item : stream) {
            Stream quality = new Stream();

            quality.setFile(item.file);
            quality.setLabel(item.label);
            quality.setUrl(item.httpurl);

            out.add(quality);
        }

        return out;
    }

    /**
     * The track's language fills both the subtitle's language and its display name, and file
     * becomes its path; an empty track list gives an empty result.
     */
    public List<Subtitle> convertTrack() {
        List<Subtitle> out = new ArrayList<>();

        for(JTrack item : track) {
            Subtitle subtitle = new Subtitle();

            subtitle.setLanguage(item.language);
            subtitle.setName(item.language);
            subtitle.setPath(item.file);

            out.add(subtitle);
        }

        return out;
    }

    /**
     * Each call returns a new list of new ABookmark objects, so adding to or editing the result
     * leaves bookmark unchanged.
     */
    public List<ABookmark> convertBookmark() {
        List<ABookmark> out = new ArrayList<>();

        for(JBookmark item : bookmark) {
            ABookmark abookmark = new ABookmark();

            abookmark.setMarkId(item.markId);
            abookmark.setMemo(item.memo);
            abookmark.setTime(item.time);
            abookmark.setImgUrl(item.imgUrl);

            out.add(abookmark);
        }

        return out;
    }

    public String getSmilFile() {
        return smilFile;
    }

    public void setSmilFile(String smilFile) {
        this.smilFile = smilFile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getShareYN() {
        return shareYN;
    }

    public void setShareYN(String shareYN) {
        this.shareYN = shareYN;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getContinuePos() {
        return continuePos;
    }

    public void setContinuePos(String continuePos) {
        this.continuePos = continuePos;
    }

    public String getLastPos() {
        return lastPos;
    }

    public void setLastPos(String lastPos) {
        this.lastPos = lastPos;
    }

    public String getContinueDate() {
        return continueDate;
    }

    public void setContinueDate(String continueDate) {
        this.continueDate = continueDate;
    }

    public ArrayList<JStream> getStream() {
        return stream;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up in
     * convertQualities.
     */
    public void setStream(ArrayList<JStream> stream) {
        this.stream = stream;
    }

    public ArrayList<JChapter> getChapter() {
        return chapter;
    }

    public void setChapter(ArrayList<JChapter> chapter) {
        this.chapter = chapter;
    }

    public ArrayList<JBookmark> getBookmark() {
        return bookmark;
    }

    public void setBookmark(ArrayList<JBookmark> bookmark) {
        this.bookmark = bookmark;
    }

    public JCaptionStyle getCaptionStyle() {
        // On the first call with nothing decoded or set, this creates and keeps a default
        // JCaptionStyle. The getter therefore never returns null, and later calls return that same
        // instance.
        if(captionStyle == null) {
            captionStyle = new JCaptionStyle();
        }
        return captionStyle;
    }

    public void setCaptionStyle(JCaptionStyle captionStyle) {
        this.captionStyle = captionStyle;
    }

    public ArrayList<JTrack> getTrack() {
        return track;
    }

    public void setTrack(ArrayList<JTrack> track) {
        this.track = track;
    }

    @Override
    public String toString() {
        return "JVOD{" +
                "fileId='" + fileId + '\'' +
                ", fileTitle='" + fileTitle + '\'' +
                ", url='" + url + '\'' +
                ", shareYN='" + shareYN + '\'' +
                ", smilFile='" + smilFile + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", continuePos='" + continuePos + '\'' +
                ", lastPos='" + lastPos + '\'' +
                ", stream=" + stream +
                ", chapter=" + chapter +
                ", bookmark=" + bookmark +
                ", track=" + track +
                '}';
    }
}
