/*
 * Describes one playable item: its url, content id, thumbnail, subject and a source type from the
 * constants below. It can be filled directly through the five-argument constructor and the
 * setters. It can also be filled from a JSON string through setData, which parses it with Gson and
 * takes contentId, subject and url from the first VOD entry. Equality and hashing rest on
 * contentId alone.
 */
package com.media.wenplayer.core;

import com.google.gson.Gson;
import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.WeanMedia;
import com.media.wenplayer.container.api.JMediaSource;

/**
 * <pre>
 * 전달받은 json형식의 문자열을 처리할 수 있도록 데이터를 갖는 클래스
 * </pre>
 *
 */
public class MediaSource {
	/**
	 * Source type codes stored in type; new objects default to WENMEDIA.
	 */
	public static final int WENMEDIA   = 0;
	public static final int FILE       = 1;
	public static final int STREAM     = 2;
	public static final int LIVE       = 3;
	public static final int EXTERNAL   = 4;

	public String  url         = "";
	public String  contentId   = "";
	public String  thumbnail   = "";
	public String subject      = "";
	public String data         = "";

	public JMediaSource json   = null;
	public int type            = WENMEDIA;


	public MediaSource(){}

	public MediaSource(String url){
		this.setData(url);
	}

	/**
	 * JSON 데이터 없이 사용하기 위한 생성자
	 * @param id
	 * @param subject
	 * @param thumbnail
	 * @param url : 영상 URL
	 * @param type
	 */
	public MediaSource(String id, String subject, String thumbnail, String url, int type ){
		this.url = url;
		this.contentId = id;
		this.thumbnail = thumbnail;
		this.subject = subject;
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		MediaSource other = (MediaSource) obj;

		// Two null contentIds count as equal, matching hashCode, which returns 0 for null.
		return this.contentId != null ? this.contentId.equals(other.getContentId()) : other.getContentId() == null;
	}

	@Override
	public int hashCode() {
		return contentId != null ? contentId.hashCode() : 0;
	}

	public String getContentId() {
		return contentId;
	}

	public String getData() {
		return data;
	}

	public String getSubject() {
		return subject;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return this.url;
	}

	public MediaSource setContentId(String contentId) {
		this.contentId = contentId;
		return this;
	}
	/**
	 * Expects the JSON to hold at least one vod entry with at least one stream; the raw string is
	 * kept in data and the parsed object in json.
	 */
	public MediaSource setData(String data) {
		this.data = data;

		json = new Gson().fromJson(data, JMediaSource.class);

		json.toString();

		contentId = json.getVod().get(0).getFileId();
		subject   = json.getVod().get(0).getFileTitle();

		// A stored record for this contentId and the JSON's userId wins, so a downloaded copy
		// plays from its stored stream url instead of the first stream's file.
		WeanMedia file = MediaDB.getInstanceDB().getFileInfo(contentId, json.getUserId());
		if (file != null) {
			this.url = file.getStreamUrl();
		}
		else {
			this.url = json.getVod().get(0).getStream().get(0).getFile();
		}

		return this;
	}

	public MediaSource setSubject(String subject) {
		this.subject = subject;
		return this;
	}

	public MediaSource setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		return this;
	}

	public MediaSource setType(int type) {
		this.type = type;
		return this;
	}


	public MediaSource setUrl(String url) {
		this.url = url;
		return this;
	}
	@Override
	public String toString() {
		return "MediaSource{" +
				"url='" + url + '\'' +
				", contentId='" + contentId + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", subject='" + subject + '\'' +
				", type=" + type +
				'}';
	}
}
