/*
 * Separate interface, not extending SubtitleCue, for items that expose a SubtitleRegion.
 */
package com.media.wenplayer.core.rsub.model;

import com.media.wenplayer.core.rsub.util.SubtitleRegion;

public interface SubtitleRegionCue{

    public SubtitleRegion getRegion();

}
