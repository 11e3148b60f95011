/*
 * Mutable holder that SniperPlayer.playedTime passes to native code to be filled in.
 */
package net.zenritra.sniperplayer;

public class SniperPlayerPlayedTime {
	public double playedTime;
	public double playedMediaTime;
	public double finalMediaTime;
	public String playLog;
}
