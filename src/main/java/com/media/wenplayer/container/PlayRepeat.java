/*
 * Describes a repeat range for one file: start and end times and start and end positions, all kept
 * as strings, plus an int repeat mode. The no-argument constructor gives a state with no repeat,
 * while the full constructor takes every value as text and parses only the mode.
 */
package com.media.wenplayer.container;

public class PlayRepeat {
    public int REPEAT_NONE = 0;
    public int REPEAT_START = 1;
    public int REPEAT_END = 2;

    public String fileId;
    public int repeatMode;
    public String startTime;
    public String endTime;
    public String startPosition ;
    public String endPosition ;

    /**
     * Starts with mode REPEAT_NONE (0), both times "-1" and both positions "0"; fileId stays null.
     */
    public PlayRepeat() {
        repeatMode = REPEAT_NONE;

        startTime = "-1";
        endTime = "-1";

        startPosition = "0";
        endPosition = "0";
    }

    public PlayRepeat(String fileId, String startTime, String endTime, String startPosition,
                      String endPosition, String mode) {

        this.fileId = fileId;
        this.startTime = startTime ;
        this.endTime = endTime;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric mode, so no
        // object is built in that case; a mode of "2" gives the same value as REPEAT_END.
        this.repeatMode = Integer.parseInt(mode);
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileId() {
        return fileId;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
