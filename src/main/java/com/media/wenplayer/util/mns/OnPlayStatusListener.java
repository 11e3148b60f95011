/*
 * Receives play status reports, each carrying owner, caller, session, a status code, an error
 * code, the played time and the total time.
 */
package com.media.wenplayer.util.mns;

public interface OnPlayStatusListener {
    int P=0;
    int COMPLETE=1;
    int C=2;
    int S=3;
    int M=4;
    int I=5;
    void onPlayStatus(String own, String caller, String session, int status, String error_code, float playedtime, float totaltime);
}
