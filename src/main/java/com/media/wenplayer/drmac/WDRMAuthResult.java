/*
 * Parsed reqAuth reply. The inherited retVal and message carry the status; the fields here carry
 * the licence details and the decryption key. The fields are public and are also exposed through
 * plain getters and setters.
 */
package com.media.wenplayer.drmac;

import java.util.Date;

public class WDRMAuthResult extends WDRMResult {
    public String cname;
    public int maxplaycnt;
    public int playcnt;
    public Date stime;
    public Date etime;
    /**
     * Hex string, or null when the reply had none; WDRMAuthContent converts it to bytes before
     * decrypting.
     */
    public String key;


    public String getCname() {
        return cname;
    }

    public Date getEtime() {
        return etime;
    }

    public String getKey() {
        return key;
    }

    public int getMaxplaycnt() {
        return maxplaycnt;
    }

    public int getPlaycnt() {
        return playcnt;
    }

    public Date getStime() {
        return stime;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setEtime(Date etime) {
        this.etime = etime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxplaycnt(int maxplaycnt) {
        this.maxplaycnt = maxplaycnt;
    }

    public void setPlaycnt(int playcnt) {
        this.playcnt = playcnt;
    }

    public void setStime(Date stime) {
        this.stime = stime;
    }
}
