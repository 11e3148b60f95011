/*
 * Holds caption appearance values as CSS-like strings for Gson; each field has a default that is
 * used when the JSON leaves it out.
 */
package com.media.wenplayer.container.api;

import com.google.gson.annotations.SerializedName;

public class JCaptionStyle {

    public String getBackground() {
        return background;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getBorderSize() {
        return borderSize;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderSize(String borderSize) {
        this.borderSize = borderSize;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    @SerializedName("size")
    public String size = "14px";

    @SerializedName("color")
    public String color = "#ffffff";

    @SerializedName("background")
    public String background = "#000000";

    @SerializedName("transparent")
    public String transparent = "100%";

    @SerializedName("border-size")
    public String borderSize = "1px";

    @SerializedName("border-color")
    public String borderColor = "#000000";
}
