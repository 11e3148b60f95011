package com.media.wenplayer.ofdrmlibs;

/**
 * Play rules and counters stored in a private-encrypted file. An empty validDate and a validCount
 * of 0 mean unlimited; threshold is "Ns" (seconds), "N%" (of the length) or "".
 */
public class DRMInfo {
    /**
     * The defaults mean no date and no count limit; readInfo sets every field from the file.
     */
    public String validDate = "";
    public int validCount;
    public int curCount;
    public String threshold = "";
    public int overThreshold;
    public int curPlayTime;

    public DRMInfo() {
    }

    @Override
    public String toString() {
        return "DRMInfo{" +
                "validDate='" + validDate + '\'' +
                ", validCount=" + validCount +
                ", curCount=" + curCount +
                ", threshold='" + threshold + '\'' +
                ", overThreshold=" + overThreshold +
                ", curPlayTime=" + curPlayTime +
                '}';
    }
}
