/*
 * Carries one track entry as JSON through Gson: a file, a language and a track name.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JTrack {

    public String getFile() {
        return file;
    }

    public String getLanguage() {
        return language;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    @SerializedName("file")
    public String file;

    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("trackName")
    public String trackName;

    @Override
    public String toString() {
        return "JTrack{" + "language='" + language + '\'' + ", trackName='" + trackName + '\'' + ", file='" + file + '\'' + '}';
    }
}
