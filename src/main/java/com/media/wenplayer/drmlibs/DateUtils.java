/*
 * Formats dates as text, by default as ISO-8601 UTC with milliseconds and a literal Z. Variants
 * take any pattern and zone, or use a legacy pattern in the default zone. The two static
 * SimpleDateFormat instances are shared by all callers of toString(Date) and toLegacyString.
 */
package com.media.wenplayer.drmlibs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	public static String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	public static String LEGACY_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	public static final TimeZone utc = TimeZone.getTimeZone("UTC");
	/**
	 * No zone is set, so output is in the JVM default zone, unlike isoFormatter.
	 */
	public static final SimpleDateFormat legacyFormatter = new SimpleDateFormat(LEGACY_FORMAT);
	public static final SimpleDateFormat isoFormatter = new SimpleDateFormat(ISO_FORMAT);
	static {
		// Needed because the pattern prints a literal Z; without UTC the text would carry that
		// suffix while showing local time.
		isoFormatter.setTimeZone(utc);
	}

	public static String strNow() {
		return toString(new Date());
	}

	public static String toString(Date date){
		return isoFormatter.format(date);
	}
	
	public static String toString(Date date, String format){
		return toString(date, format, "UTC");
	}
	
	public static String toString(Date date, String format, String timeZone){
		// Makes a new formatter per call; an unknown zone ID makes TimeZone.getTimeZone fall back
		// to GMT instead of failing.
		TimeZone utc = TimeZone.getTimeZone(timeZone);
		
		SimpleDateFormat isoFormatter = new SimpleDateFormat(format);
		isoFormatter.setTimeZone(utc);
		
		return isoFormatter.format(date); 
	}
	
	public static String toLegacyString(Date date){
		return legacyFormatter.format(date);
	}
}
