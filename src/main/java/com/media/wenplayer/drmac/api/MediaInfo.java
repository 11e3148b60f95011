/*
 * Top-level response that wraps a result code, an optional message and a list of Vod records read
 * by Simple XML. Both resultCode and vodList are required, so reading fails if either element is
 * missing, and each Vod entry must in turn carry its own required elements.
 */
package com.media.wenplayer.drmac.api;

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

    @ElementList
    public List<Vod> vodList;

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
}
