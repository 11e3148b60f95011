package com.media.wenplayer.core.rsub.model;

import java.util.List;

/**
 * A line is split into SubtitleText pieces, which getTexts returns as a list.
 */
public interface SubtitleLine {
	public List<SubtitleText> getTexts();

	/**
	 * Checks if there is a Text in this line
	 *
	 * @return Checks if there is no {@link SubtitleText} in this line or not
	 */
	public boolean isEmpty();
}
