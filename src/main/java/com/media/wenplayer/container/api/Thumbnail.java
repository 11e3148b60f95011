/*
 * Simple XML binding for thumbnail list settings: four optional elements stored as raw text and
 * exposed through plain getters and setters.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * 1. 개요 : Thumbnail 정보 전달 객체
 * 2. 처리내용 : Thumbnail List 구성 정보 
 * </pre>
 */
@Root
public class Thumbnail {
	/**
	 * Count, step and time are kept as strings, so any numeric use needs caller-side parsing that
	 * copes with null, since every element is optional.
	 */
	@Element(required=false)
    public String thumbCount;

	@Element(required=false)
    public String thumbStep;

	@Element(required=false)
    public String thumbTime;

	@Element(required=false)
    public String url;

    public String getThumbCount() {
        return thumbCount;
    }

    public String getThumbStep() {
        return thumbStep;
    }

    public String getThumbTime() {
        return thumbTime;
    }

    public String getUrl() {
        return url;
    }

    public void setThumbCount(String thumbCount) {
        this.thumbCount = thumbCount;
    }

    public void setThumbStep(String thumbStep) {
        this.thumbStep = thumbStep;
    }

    public void setThumbTime(String thumbTime) {
        this.thumbTime = thumbTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
