/*
 * Read-only view of one subtitle cue: its id, start and end time codes, its lines, and their text
 * as one string.
 */
package com.media.wenplayer.core.rsub.model;

import com.media.wenplayer.core.rsub.util.SubtitleTimeCode;

import java.util.List;

public interface SubtitleCue {

	public SubtitleTimeCode getEndTime();

	public String getId();

	/**
	 *
	 * @return {@link com.media.wenplayer.core.rsub.model.SubtitleLine}s composing this cue
	 */
	public List<SubtitleLine> getLines();

	public SubtitleTimeCode getStartTime();

    public String getText();
}
