/*
 * Plain mutable holder for one playback log entry. It has no XML annotations, so nothing in these
 * classes reads or writes it as XML. The constructor presets instanceSeq, event, reserve1,
 * reserve2 and sendYn, and leaves sn, userId, pos, dur and fileSeq null until they are set. Every
 * value is a string, including positions and durations.
 */
package com.media.wenplayer.drmac.api;

public class PlayLog {
    public String sn;
    public String userId;
    public String pos;
    public String dur;
    public String fileSeq;
    public String instanceSeq;
    public String event;
    public String reserve1;
    public String reserve2;
    public String sendYn;

    /**
     * reserve1 and reserve2 start as empty strings rather than null, so they print as '' instead
     * of 'null'. instanceSeq and sendYn both start as "N".
     */
    public PlayLog() {
        this.instanceSeq = "N";
        this.event = "4";
        this.reserve1 = "";
        this.reserve2 = "";
        this.sendYn = "N";
    }

    public String getDur() {
        return this.dur;
    }

    public String getEvent() {
        return this.event;
    }

    public String getFileSeq() {
        return this.fileSeq;
    }

    public String getInstanceSeq() {
        return this.instanceSeq;
    }

    public String getPos() {
        return this.pos;
    }

    public String getReserve1() {
        return this.reserve1;
    }

    public String getReserve2() {
        return this.reserve2;
    }

    public String getSendYn() {
        return this.sendYn;
    }

    public String getSn() {
        return this.sn;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFileSeq(String fileSeq) {
        this.fileSeq = fileSeq;
    }

    public void setInstanceSeq(String instanceSeq) {
        this.instanceSeq = instanceSeq;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public void setSendYn(String sendYn) {
        this.sendYn = sendYn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Wraps each value in single quotes, and a null value prints as the word null. A fresh entry
     * prints as PlayLog{sn='null', userId='null', pos='null', dur='null', fileSeq='null',
     * instanceSeq='N', event='4', reserve1='', reserve2='', sendYn='N'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlayLog{");
        sb.append("sn='");
        sb.append(this.sn);
        sb.append('\'');
        sb.append(", userId='");
        sb.append(this.userId);
        sb.append('\'');
        sb.append(", pos='");
        sb.append(this.pos);
        sb.append('\'');
        sb.append(", dur='");
        sb.append(this.dur);
        sb.append('\'');
        sb.append(", fileSeq='");
        sb.append(this.fileSeq);
        sb.append('\'');
        sb.append(", instanceSeq='");
        sb.append(this.instanceSeq);
        sb.append('\'');
        sb.append(", event='");
        sb.append(this.event);
        sb.append('\'');
        sb.append(", reserve1='");
        sb.append(this.reserve1);
        sb.append('\'');
        sb.append(", reserve2='");
        sb.append(this.reserve2);
        sb.append('\'');
        sb.append(", sendYn='");
        sb.append(this.sendYn);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
