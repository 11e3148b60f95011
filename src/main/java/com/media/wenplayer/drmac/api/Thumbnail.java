/*
 * One entry of MediaFile's thumbnailList: an optional time and url, both kept as strings and null
 * when their element is missing.
 */
package com.media.wenplayer.drmac.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Thumbnail {
    @Element(required = false)
    public String thumbTime;
    @Element(required = false)
    public String url;

    public String getThumbTime() {
        return thumbTime;
    }

    public String getUrl() {
        return url;
    }

    public void setThumbTime(String thumbTime) {
        this.thumbTime = thumbTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
