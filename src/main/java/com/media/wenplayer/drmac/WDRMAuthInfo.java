/*
 * Plain holder of the licence details: content name, play counts and validity period.
 * WDRMAuthContent fills it and hands it to listeners. toString prints the dates as epoch
 * milliseconds.
 */
package com.media.wenplayer.drmac;

import java.util.Date;

public class WDRMAuthInfo {
    public String cname;
    public int maxplaycnt;
    public int playcnt;
    public Date stime;
    public Date etime;

    @Override
    public String toString() {
        return "WDRMAuthInfo{" +
                "cname='" + cname + '\'' +
                ", maxplaycnt=" + maxplaycnt +
                ", playcnt=" + playcnt +
                ", stime=" + stime.getTime() +
                ", etime=" + etime.getTime() +
                '}';
    }
}
