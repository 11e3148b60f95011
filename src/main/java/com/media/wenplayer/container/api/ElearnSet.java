/*
 * Maps an XML settings response read with Simple XML: a required result code, an optional message
 * and three optional settings whose initializers serve as defaults.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ElearnSet {

    @Element
    public String resultCode;

    @Element(required = false)
    public String resultMessage;

    /**
     * When an optional element is absent, Simple XML leaves the field untouched, so econtinue and
     * esync stay "N" and esynctime stays "10", still as text for callers to parse.
     */
    @Element(required = false)
    public String econtinue = "N";

    @Element(required = false)
    public String esync = "N";

    @Element(required = false)
    public String esynctime = "10";

    public String getEcontinue() {
        return econtinue;
    }

    public String getEsync() {
        return esync;
    }

    public String getEsynctime() {
        return esynctime;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }

    public void setEcontinue(String econtinue) {
        this.econtinue = econtinue;
    }

    public void setEsync(String esync) {
        this.esync = esync;
    }

    public void setEsynctime(String esynctime) {
        this.esynctime = esynctime;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
