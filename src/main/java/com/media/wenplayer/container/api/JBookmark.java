/*
 * Carries one bookmark as JSON through Gson, with @SerializedName fixing the JSON key of each
 * field.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JBookmark {

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMarkId() {
        return markId;
    }

    public String getMemo() {
        return memo;
    }

    public String getTime() {
        return time;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
    public void setTime(String time) {
        this.time = time;
    }


    @SerializedName("markId")
    public String markId;

    /**
     * memo and imgUrl default to empty strings, so they are "" rather than null when the JSON
     * omits them.
     */
    @Expose
    @SerializedName("memo")
    public String memo = "";

    @Expose
    @SerializedName("imgUrl")
    public String imgUrl = "";

    @SerializedName("time")
    public String time;

    @Override
    public String toString() {
        return "JBookmark{" + "markId='" + markId + '\'' + ", time='" + time + '\'' + ", imgUrl='" + imgUrl + '\'' + ", memo='" + memo
            + '\'' + '}';
    }
}
