/*
 * Carries one stream entry as JSON through Gson: a label, a file value and an httpurl value.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.SerializedName;

public class JStream {

    public String getFile() {
        return file;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public String getLabel() {
        return label;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @SerializedName("label")
    public String label;

    @SerializedName("file")
    public String file;

    @SerializedName("httpurl")
    public String httpurl;

    @Override
    public String toString() {
        return "JStream{" + "label='" + label + '\'' + ", file='" + file + '\'' + ", httpurl='" + httpurl + '\'' + '}';
    }
}
