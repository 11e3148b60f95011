package com.media.wenplayer.core.rsub.util;

/**
 * An immutable point in time, kept in milliseconds. subtract returns a new time code and leaves
 * both operands unchanged.
 */
public class SubtitleTimeCode {

    private static final long MS_PER_SECOND = 1000L;
    private static final long MS_PER_MINUTE = 60L * MS_PER_SECOND;
    private static final long MS_PER_HOUR = 60L * MS_PER_MINUTE;

    private final long time;

    public SubtitleTimeCode(int hour, int minute, int second, int millisecond) {
        // Each part is multiplied by a long constant, so the sum is long and large hours do not
        // overflow int; 1:02:03.004 gives 3,723,004 ms.
        this(hour * MS_PER_HOUR + minute * MS_PER_MINUTE + second * MS_PER_SECOND + millisecond);
    }

    public SubtitleTimeCode(long millisecond) {
        this.time = millisecond;
    }

    public long toMillisecond() {
        return time;
    }

    /**
     * Returns this time minus the given one. The result can be negative.
     */
    public SubtitleTimeCode subtract(SubtitleTimeCode other) {
        return new SubtitleTimeCode(time - other.toMillisecond());
    }
}
