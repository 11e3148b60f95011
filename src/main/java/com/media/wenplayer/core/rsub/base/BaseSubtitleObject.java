package com.media.wenplayer.core.rsub.base;

import com.media.wenplayer.core.rsub.model.SubtitleCue;
import com.media.wenplayer.core.rsub.model.SubtitleObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cues and properties are returned and replaced by reference. A caller that edits a returned list
 * or map changes this object.
 */
public abstract class BaseSubtitleObject implements SubtitleObject {

	public List<SubtitleCue> cues = new ArrayList<SubtitleCue>();
	public Map<Property, Object> properties = new HashMap<Property, Object>();

	/**
	 * Adds the given subtitle cue to this object
	 *
	 * @param cue {@link com.media.wenplayer.core.rsub.model.SubtitleCue} which should be added
	 */
	public void addCue(SubtitleCue cue) {
		this.cues.add(cue);
	}

	/**
	 * Returns all cues of this object
	 *
	 * @return list with all cues
	 */
	public List<SubtitleCue> getCues() {
		return cues;
	}

	/**
	 * Returns all available properties
	 *
	 * @return
	 */
	public Map<Property, Object> getProperties() {
		return properties;
	}

	/**
	 * Returns the value of the given property
	 *
	 * @param property which value should be returned
	 * @return the value of the property, or null if the property does not exists
	 */
	public Object getProperty(Property property) {
		return this.properties.get(property);
	}

	/**
	 * Checks whether a property is available or not
	 *
	 * @param property which should be checked
	 * @return true if the property was found, false otherwise
	 */
	public boolean hasProperty(Property property) {
		// A property stored with a null value counts as absent here.
		return getProperty(property) != null;
	}

	/**
	 * Keeps the given list, so a later addCue adds to the caller's list.
	 */
	public void setCues(List<SubtitleCue> cues) {
		this.cues = cues;
	}

	public void setProperties(Map<Property, Object> properties) {
		this.properties = properties;
	}

	public void setProperty(Property property, Object value) {
		this.properties.put(property, value);
	}
}
