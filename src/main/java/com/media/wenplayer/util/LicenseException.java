/*
 * Checked exception that only carries a message string to its caller.
 */
package com.media.wenplayer.util;

public class LicenseException extends Exception{
	public LicenseException(String arg){
		super(arg);
	}
}
