/*
 * Interface for any object that can report its SubtitleStyle.
 */
package com.media.wenplayer.core.rsub.model;

import com.media.wenplayer.core.rsub.util.SubtitleStyle;

public interface SubtitleStyled {
    public SubtitleStyle getStyle();
}
