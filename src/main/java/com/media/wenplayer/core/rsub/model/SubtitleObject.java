/*
 * Read access to a subtitle's cues and to metadata values keyed by the Property enum, with a
 * single lookup and a presence check.
 */
package com.media.wenplayer.core.rsub.model;

import java.util.List;
import java.util.Map;

public interface SubtitleObject {

    /**
     * Defines all possible properties
     */
    public static enum Property{
        TITLE,
        DESCRIPTION,
        COPYRIGHT,
        FRAME_RATE
    }

    public List<SubtitleCue> getCues();
    public Map<Property,Object> getProperties();

    public Object getProperty (Property property);
    public boolean hasProperty (Property property);
}
