/*
 * Collects subtitle rendering settings as option strings, each a key followed by its value. Every
 * Subtitle setter appends one entry to subtitleOption and never replaces an earlier one, so
 * calling setTextColor twice leaves two color entries in call order. WNPlayerOption holds one
 * Subtitle, which getSubtitleInstance returns.
 */
package com.media.wenplayer.core;

import java.util.ArrayList;

public class WNPlayerOption {

	public static class Subtitle {

		public static final int SIZE_LARGE = 10;
		public static final int SIZE_DEFAULT = 15;
		public static final int SIZE_SMALL = 20;

		/**
		 * Keys ending in "=" have their value appended directly; TEXT_BOLD is a flag with no
		 * value.
		 */
		public static final String TEXT_COLOR = "--freetype-color=";
		public static final String TEXT_OPACITY = "--freetype-opacity=";
		public static final String TEXT_BOLD = "--freetype-bold";
		/**
		 * This key sets the color of the text outline.
		 */
		public static final String OUTLINE_COLOR = "--freetype-outline-color=";
		public static final String OUTLINE_OPACITY = "--freetype-outline-opacity=";
		public static final String OUTLINE_THICKNESS = "--freetype-outline-thickness=";
		public static final String BACKGROUND_COLOR = "--freetype-background-color=";
		public static final String BACKGROUND_OPACITY = "--freetype-background-opacity=";
		public static final String SHADOW_COLOR = "--freetype-shadow-color=";
		public static final String SHADOW_OPACITY = "--freetype-shadow-opacity=";
		public static final String SHADOW_DISTANCE = "--freetype-shadow-distance=";

		/**
		 * Entries are kept in call order and are never removed by this class.
		 */
		public ArrayList<String> subtitleOption = new ArrayList<>();

		public void setBold() {
			subtitleOption.add(TEXT_BOLD);
		}

		public void setTextColor(String color) {
			if (color.startsWith("#")) {
				color = color.substring(1);
			}
			// The hex color becomes a decimal number: "#FF0000" gives "FF0000", then 16711680, so
			// the entry is "--freetype-color=16711680". "FFFFFFFF" exceeds int range, and
			// Integer.parseInt throws NumberFormatException on it, as on any non-hex text.
			subtitleOption.add(TEXT_COLOR + Integer.parseInt(color, 16));
		}

		public void setTextOpacity(int opacity) {
			// Appended as given, with no range check.
			subtitleOption.add(TEXT_OPACITY + opacity);
		}

		public void setTextOutlineColor(String color) {
			if (color.startsWith("#")) {
				color = color.substring(1);
			}
			// The outline color is written with the OUTLINE_COLOR key, separate from the
			// text color.
			subtitleOption.add(OUTLINE_COLOR + Integer.parseInt(color, 16));
		}

		public void setTextOutlineWeight(int weight) {
			subtitleOption.add(OUTLINE_THICKNESS + weight);
		}
	}

	public Subtitle subtitle = new Subtitle();
	public Subtitle getSubtitleInstance() {
		return this.subtitle;
	}

	public ArrayList<String> getOptions() {
		return null;
	}

}
