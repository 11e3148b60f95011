/*
 * Callbacks for a DRM check, each keyed by the content id that was checked.
 */
package com.media.wenplayer.drmac;

/**
 * 요청, 응답 callback
 * 
 */
public interface WDRMMediaDrmListener {

    public void checkSuccess(String cid, boolean isDrm);
    
    public void checkError(String cid, int errorcode, String errMsg);
}
