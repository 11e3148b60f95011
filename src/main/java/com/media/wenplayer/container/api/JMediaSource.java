/*
 * Describes how to play a set of media, read and written through Gson: layout values, playback
 * switches, seek and skip settings, sync settings, a language, a user id and a list of JVOD
 * entries. Every setting is a string. Most have initializers, and these become defaults when the
 * JSON omits a key, because Gson builds the object through its no-argument constructor. The
 * getters and setters read and write the fields directly, with no conversion or validation.
 * Parsing values such as speed "1.6" or skipTime "10" into numbers is left to callers.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JMediaSource {

    /**
     * getter setter
     */
    public String getAodType() {
        return this.aodType;
    }
    public String getAutoStart() {
        return this.autoStart;
    }
    public String getControlbarYn() {
        return this.controlbarYn;
    }
    public String getEcontinue() {
        return this.econtinue;
    }
    public String getEsync() {
        return this.esync;
    }
    public String getEsynctime() {
        return this.esynctime;
    }
    public String getFrmId() {
        return this.frmId;
    }
    public String getHeight() {
        return this.height;
    }
    public String getLanguage() {
        return this.language;
    }
    public String getPlayDiv() {
        return this.playDiv;
    }
    public String getRepeatCnt() {
        return this.repeatCnt;
    }
    public String getSeekTime() {
        return this.seekTime;
    }
    public String getSeekYn() {
        return this.seekYn;
    }
    public String getSkipTime() {
        return this.skipTime;
    }
    public String getSpeed() {
        return this.speed;
    }
    public String getSpeedYn() {
        return this.speedYn;
    }
    public String getType() {
        return this.type;
    }
    public String getUserId() {
        return this.userId;
    }
    public ArrayList<JVOD> getVod() {
        return this.vod;
    }
    public String getWidth() {
        return this.width;
    }
    public void setAodType(String val) {
        this.aodType = val;
    }
    public void setAutoStart(String val) {
        this.autoStart = val;
    }
    public void setControlbarYn(String val) {
        this.controlbarYn = val;
    }
    public void setEcontinue(String val) {
        this.econtinue = val;
    }
    public void setEsync(String val) {
        this.esync = val;
    }
    public void setEsynctime(String val) {
        this.esynctime = val;
    }
    public void setFrmId(String val) {
        this.frmId = val;
    }

    public void setHeight(String val) {
        this.height = val;
    }

    public void setLanguage(String val) {
        this.language = val;
    }

    public void setPlayDiv(String val) {
        this.playDiv = val;
    }
    public void setRepeatCnt(String val) {
        this.repeatCnt = val;
    }
    public void setSeekTime(String val) {
        this.seekTime = val;
    }

    public void setSeekYn(String val) {
        this.seekYn = val;
    }

    public void setSkipTime(String val) {
        this.skipTime = val;
    }

    public void setSpeed(String val) {
        this.speed = val;
    }

    public void setSpeedYn(String val) {
        this.speedYn = val;
    }

    public void setType(String val) {
        this.type = val;
    }

    public void setUserId(String val) {
        this.userId = val;
    }

    public void setVod(ArrayList<JVOD> val) {
        this.vod = val;
    }

    public void setWidth(String val) {
        this.width = val;
    }

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * The JSON key is "playerDiv" while the field and its accessors say playDiv; the annotation
     * value, not the field name, decides what Gson reads and writes.
     */
    @Expose
    @SerializedName("playerDiv")
    public String playDiv;

    @Expose
    @SerializedName("frmId")
    public String frmId;

    @Expose
    @SerializedName("width")
    public String width;

    @Expose
    @SerializedName("height")
    public String height;

    /**
     * The ...Yn flags default to the text "Y" or "N" rather than booleans, and any other text is
     * stored as given.
     */
    @Expose
    @SerializedName("controlbarYn")
    public String controlbarYn = "Y";

    @Expose
    @SerializedName("speedYn")
    public String speedYn = "N";

    @Expose
    @SerializedName("seekYn")
    public String seekYn = "Y";

    @Expose
    @SerializedName("autoStart")
    public String autoStart = "Y";

    @Expose
    @SerializedName("aodType")
    public String aodType = "S";

    /**
     * seekTime "0", repeatCnt "0", skipTime "10" and speed "1.6" are numeric defaults held as
     * strings; Gson reads a JSON number for one of these keys into the string as its text.
     */
    @Expose
    @SerializedName("seekTime")
    public String seekTime = "0";

    @SerializedName("userId")
    public String userId;

    @Expose
    @SerializedName("language")
    public String language = "ko";

    @Expose
    @SerializedName("repeatCnt")
    public String repeatCnt = "0";

    @Expose
    @SerializedName("skipTime")
    public String skipTime = "10";

    @Expose
    @SerializedName("speed")
    public String speed = "1.6";

    /**
     * esync, esynctime and econtinue start with the same defaults as in ElearnSet: "N", "10" and
     * "N".
     */
    @Expose
    @SerializedName("esync")
    public String esync = "N";

    @Expose
    @SerializedName("esynctime")
    public String esynctime = "10";

    @Expose
    @SerializedName("econtinue")
    public String econtinue = "N";

    /**
     * vod has no initializer, so it is null when the JSON has no "vod" key; getVod returns the
     * stored list itself, not a copy.
     */
    @SerializedName("vod")
    public ArrayList<JVOD> vod;

    @Override
    public String toString() {
        // Printing includes the vod list, which calls each JVOD's toString.
        return "JMediaSource{" + "type='" + type + '\'' + ", playDiv='" + playDiv + '\'' + ", frmId='" + frmId + '\'' + ", width='" + width
            + '\'' + ", height='" + height + '\'' + ", controlbarYn='" + controlbarYn + '\'' + ", speedYn='" + speedYn + '\''
            + ", seekYn='" + seekYn + '\'' + ", autoStart='" + autoStart + '\'' + ", aodType='" + aodType + '\'' + ", seekTime='"
            + seekTime + '\'' + ", userId='" + userId + '\'' + ", language='" + language + '\'' + ", repeatCnt='" + repeatCnt + '\''
            + ", skipTime='" + skipTime + '\'' + ", speed='" + speed + '\'' + ", esync='" + esync + '\'' + ", esynctime='" + esynctime
            + '\'' + ", econtinue='" + econtinue + '\'' + ", vod=" + vod + '}';
    }
}
