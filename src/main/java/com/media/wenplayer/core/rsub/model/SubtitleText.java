package com.media.wenplayer.core.rsub.model;

/**
 * Every object already has toString, so implementations compile without overriding it. Override it
 * to return the text.
 */
public interface SubtitleText {
	/**
	 * Checks if the text is empty;
	 * @return True if the text is empty
	 */
	public boolean isEmpty();

	/**
	 * Returns the text inside a cue
	 *
	 * @return text
	 */
	public String toString();
}
