/*
 * Checked exception carrying a message, thrown when subtitle parsing fails.
 */
package com.media.wenplayer.core.rsub.model;

public class SubtitleParsingException extends Exception {
    public SubtitleParsingException (String message) {
        super(message);
    }
}
