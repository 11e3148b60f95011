/*
 * Reads, with Simple XML, a reply that holds a result code, an optional message and a list of Vod
 * entries.
 */
package com.media.wenplayer.container.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MediaInfo {
    @Element
    public String resultCode;

    @Element(required = false)
    public String resultMessage;

    /**
     * This list has no required = false, so a reply without the vodList wrapper makes Simple's
     * read throw even when resultCode is present. An empty wrapper gives an empty list.
     */
    @ElementList
    public List<Vod> vodList;

    public MediaInfo() {
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<Vod> getVodList() {
        return vodList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setVodList(List<Vod> vodList) {
        this.vodList = vodList;
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", vodList=" + vodList +
                '}';
    }
}
