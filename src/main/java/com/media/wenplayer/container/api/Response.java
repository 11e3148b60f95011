package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Plain result of a server call (e.g. the progress log). Only resultCode is required.
 */
@Root
public class Response {

    /**
     * Required: a reply without resultCode fails to deserialize.
     */
    @Element
    public String resultCode;

    /**
     * Null when the server sends no message.
     */
    @Element(required = false)
    public String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }
}
