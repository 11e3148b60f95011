/*
 * Carries one playback progress record read by Simple XML. Its snake_case fields match the element
 * names, and every element is optional, resultCode included. All values stay strings; getDurTime
 * and getPosition parse dur and pos as whole seconds and format them as hours, minutes and seconds
 * through strTime.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ProgressInfo {
    @Element(required = false)
    public String create_date;

    @Element(required = false)
    public String resultCode;

    @Element(required = false)
    public String resultMessage;

    @Element(required = false)
    public String dur;

    @Element(required = false)
    public String event;

    @Element(required = false)
    public String file_seq;

    @Element(required = false)
    public String instance_seq;

    @Element(required = false)
    public String playid;

    @Element(required = false)
    public String pos;

    /**
     * Stored as read; this class does not compute it from pos and dur.
     */
    @Element(required = false)
    public String progress;

    @Element(required = false)
    public String reserve1;

    @Element(required = false)
    public String reserve2;

    @Element(required = false)
    public String sett_seq;

    @Element(required = false)
    public String user_id;

    public ProgressInfo() {
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getDur() {
        return dur;
    }

    public String getDurTime() {
        // Parses dur as whole seconds and splits it into hours (seconds / 3600), minutes (/ 60 %
        // 60) and seconds (% 60). dur "3725" gives 1, 2 and 5, which format as "01:02:05". Hours
        // do not wrap, so 360000 prints "100:00:00". A null, blank or fractional dur such as
        // "12.5" makes Integer.parseInt throw NumberFormatException.
        return strTime(Integer.parseInt(dur) / 60 / 60) + ":" + strTime(Integer.parseInt(dur) / 60 % 60) + ":" + strTime(Integer.parseInt(dur) % 60);
    }

    public String getEvent() {
        return event;
    }

    public String getFile_seq() {
        return file_seq;
    }

    public String getInstance_seq() {
        return instance_seq;
    }

    public String getPlayid() {
        return playid;
    }

    public String getPos() {
        return pos;
    }

    public String getPosition() {
        // Applies the same arithmetic as getDurTime to pos. Java division and remainder truncate
        // toward zero, so a negative value keeps its sign in each part: "-65" becomes "00:-1:-5".
        return strTime(Integer.parseInt(pos) / 60 / 60) + ":" + strTime(Integer.parseInt(pos) / 60 % 60) + ":" + strTime(Integer.parseInt(pos) % 60);
    }

    public String getProgress() {
        return progress;
    }

    public String getReserve1() {
        return reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getSett_seq() {
        return sett_seq;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFile_seq(String file_seq) {
        this.file_seq = file_seq;
    }

    public void setInstance_seq(String instance_seq) {
        this.instance_seq = instance_seq;
    }

    public void setPlayid(String playid) {
        this.playid = playid;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setSett_seq(String sett_seq) {
        this.sett_seq = sett_seq;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "ProgressInfo{" +
                "create_date='" + create_date + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", dur='" + dur + '\'' +
                ", event='" + event + '\'' +
                ", file_seq='" + file_seq + '\'' +
                ", instance_seq='" + instance_seq + '\'' +
                ", playid='" + playid + '\'' +
                ", pos='" + pos + '\'' +
                ", progress='" + progress + '\'' +
                ", reserve1='" + reserve1 + '\'' +
                ", reserve2='" + reserve2 + '\'' +
                ", sett_seq='" + sett_seq + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }

    // Pads single-digit positive values with a leading zero
    public String strTime(int c) {
        // Zero takes its own branch and returns "00", and 7 becomes "07". Ten and above, and any
        // negative value, print unchanged, so 42 stays "42" and -3 stays "-3".
        return c == 0 ? "00" : (c > 0 && c < 10) ? "0" + c : "" + c;
    }
}
