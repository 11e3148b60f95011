/*
 * Callbacks for a media metadata request: the parsed MediaInfo on success, or the result code and
 * message on failure.
 */
package com.media.wenplayer.drmac;

import com.media.wenplayer.drmac.api.MediaInfo;

/**
 * 요청, 응답 callback
 * 
 */
public interface WDRMMediaReqListener {

    public void resMediaSuccess(MediaInfo media, String cid);
    
    public void resMediaFail(String cid, int errorcode, String errMsg);
}
