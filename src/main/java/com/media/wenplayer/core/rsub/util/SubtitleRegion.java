package com.media.wenplayer.core.rsub.util;

/**
 * Return type of model.SubtitleRegionCue. No parser in this package produces regions.
 */
public class SubtitleRegion {
}
