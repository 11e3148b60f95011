/*
 * Carries one chapter entry as JSON through Gson: a time, an image address and a memo.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JChapter {

    public String getImgUrl() {
        return imgUrl;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("imgUrl")
    public String imgUrl = "";

    @Expose
    @SerializedName("memo")
    public String memo;

    @Override
    public String toString() {
        return "JChapter{" + "time='" + time + '\'' + ", imgUrl='" + imgUrl + '\'' + ", memo='" + memo + '\'' + '}';
    }
}
