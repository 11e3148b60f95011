package com.media.wenplayer.core.rsub.util;

/**
 * Return type of model.SubtitleStyled. No parser in this package produces styles.
 */
public class SubtitleStyle {
}
