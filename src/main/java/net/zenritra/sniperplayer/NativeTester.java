/*
 * Loads the nativetester library and exposes a native NEON check.
 */
package net.zenritra.sniperplayer;

public class NativeTester {

    static {
	    System.loadLibrary("nativetester");
    }

    public NativeTester() {
    }
		
    native boolean isNeon();
}
