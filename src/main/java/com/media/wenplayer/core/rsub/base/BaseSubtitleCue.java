/*
 * Holds one subtitle cue as an id, start and end time codes and a list of lines, and turns it into
 * text. getText renders each line with its toString and joins the results with newlines through
 * the static join helpers, and toString puts the id and both times in milliseconds before that
 * text. The fields are public and the setters replace references, so a list passed in stays shared
 * with the caller.
 */
package com.media.wenplayer.core.rsub.base;

import com.media.wenplayer.core.rsub.model.SubtitleCue;
import com.media.wenplayer.core.rsub.model.SubtitleLine;
import com.media.wenplayer.core.rsub.util.SubtitleTimeCode;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSubtitleCue implements SubtitleCue {

	public String id;

	public SubtitleTimeCode startTime;
	public SubtitleTimeCode endTime;

	public List<SubtitleLine> lines = new ArrayList<>();

	/**
	 * Puts the separator only between values, so an empty list gives an empty string and values a
	 * and b with "," give "a,b".
	 */
	public static String join(String separator, List<String> values) {
		StringBuilder result = new StringBuilder();

		boolean first = true;
		for (String value : values) {
			if (!first) result.append(separator);
			else first = false;

			result.append(value);
		}
		return result.toString();
	}

	public static String join(String separator, CharSequence... values){
		StringBuilder result = new StringBuilder();

		boolean first = true;
		for (CharSequence value : values) {
			if (!first) result.append(separator);
			else first = false;

			result.append(value);
		}
		return result.toString();
	}

	public BaseSubtitleCue(){

	}

	/**
	 * Copies the id and times by reference but makes a new list of the source's lines, so adding
	 * lines here leaves the source's list unchanged.
	 */
	public BaseSubtitleCue(SubtitleCue c){
		this.id = c.getId();
		this.startTime = c.getStartTime();
		this.endTime = c.getEndTime();
		this.lines = new ArrayList<>(c.getLines());
	}

	public BaseSubtitleCue(SubtitleTimeCode startTime, SubtitleTimeCode endTime){
		this.startTime = startTime;
		this.endTime = endTime;
	}
	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public BaseSubtitleCue(SubtitleTimeCode startTime, SubtitleTimeCode endTime, List<SubtitleLine> lines){
		this.startTime = startTime;
		this.endTime = endTime;
		this.lines = lines;
	}

	public void addLine (SubtitleLine line){
		lines.add(line);
	}
	public SubtitleTimeCode getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public List<SubtitleLine> getLines() {
		return lines;
	}

	public SubtitleTimeCode getStartTime() {
		return startTime;
	}

	/**
	 * Each line's toString becomes one output line, and a cue with no lines gives an empty string.
	 */
	public String getText() {
		final String[] linesArray = new String[lines.size()];

		for (int i = 0, linesSize = linesArray.length; i < linesSize; i++) {
			linesArray[i] = lines.get(i).toString();
		}

		return join("\n", linesArray);
	}

	public void setEndTime(SubtitleTimeCode endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLines(List<SubtitleLine> lines) {
		this.lines = lines;
	}

	public void setStartTime(SubtitleTimeCode startTime) {
		this.startTime = startTime;
	}

	/**
	 * Subtracts amount from the start and end time
	 *
	 * @param amount
	 */
	public void subtractTime (SubtitleTimeCode amount){
		setStartTime(getStartTime().subtract(amount));
		setEndTime(getEndTime().subtract(amount));
	}

	/**
	 * Returns the id, start and end time in milliseconds and the text, one per line.
	 *
	 * @return
	 */
	@Override
	public String toString() {
		// Needs both times set: after the no-argument constructor they are null, and this call
		// then throws.
		return id + "\n" +
						startTime.toMillisecond() + "\n" +
						endTime.toMillisecond() + "\n" +
						getText();
	}
}
