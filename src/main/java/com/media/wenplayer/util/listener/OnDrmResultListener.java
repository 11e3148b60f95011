/*
 * Receives DRM encryption and decryption results as int codes. 1 means success. The error codes
 * run from -1000 to -1006 and from -5000 to -5001. The values 100 and 101 mark the common and
 * private types.
 */
package com.media.wenplayer.util.listener;

public interface OnDrmResultListener {
     // success result
     int SUCCESS = 1;

    // error result
     int ERR_FILE_NOT_FOUND =-1000;
     int ERR_INVALID_MP4 =-1001;
     int ERR_INVALID_ENC_COMMON =-1002;
     int ERR_INVALID_ENC_PRIVATE =-1003;
     int ERR_ENCRYPTION_FAIL =-1004;
     int ERR_DECRYPTION_FAIL =-1005;
     int ERR_NOT_PLAYABLE =-1006;
     int ERR_DRM_INFO_NOT_FOUND =-5000;
     int ERR_NEED_COMMON_KEY =-5001;

    // type
     int TYPE_COMMON	 = 100;
     int TYPE_PRIVATE = 101;

    void onDrmEncResult(int resultCode);
    void onDrmDecResult(int resultCode);

}
