/*
 * Simple XML binding that holds the same stream description as Stream, minus the file and label
 * elements. Each optional element lands as raw text in a public field, and the accessors expose
 * those fields unchanged. Vod's streamList is typed to Stream, so Stream1 is only populated where
 * a caller reads into it explicitly.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * 1. 개요 : Stream1 번역 객체
 * 2. 처리내용 : Stream1 정보 저장
 * </pre>
 */
@Root
public class Stream1
{
	/**
	 * All fifteen elements are optional; a missing one leaves its field null rather than failing
	 * the read.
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
	 * fileSize and videoSize stay as strings, so consumers parse them themselves and must handle
	 * null or non-numeric content.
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
	 * No normalisation is done on the url; it is the exact element text or null.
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
	 * Getters hand back the stored field directly with no defaulting, so null passes through to
	 * callers.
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

	public String getFileSize()
	{
		return fileSize;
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
	 * Setters replace the field unconditionally, including with null.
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

	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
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

	/**
	 * Like every setter here, this only assigns; nothing checks the format of the value.
	 */
	public void setXspos(String xspos) {
		this.xspos = xspos;
	}

	@Override
	public String toString()
	{
		// Null fields print as null, and the field order matches the declarations, which lets two
		// Stream1 dumps be compared line for line.
		return "Stream1{" +
				"audioFormat='" + audioFormat + '\'' +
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
