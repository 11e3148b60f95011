/*
 * Defines integer result codes: 1 for success, -1 for a generic failure, and -1000 to -1007 for
 * specific failures. GetErrResult turns a code into a display message. Each message starts with
 * the code in parentheses, followed by a fixed text that the switch chooses.
 */
package com.media.wenplayer.ofdrmlibs;

public class Result {
    public static final int RET_OK = 1;
    public static final int RET_NOK = -1;
    /**
     * The error codes are distinct negative values, so callers can tell them apart from RET_OK.
     */
    public static final int ERR_FILE_NOT_FOUND = -1000;
    public static final int ERR_INVALID_MP4 = -1001;
    public static final int ERR_INVALID_ENC_COMMON = -1002;
    public static final int ERR_INVALID_ENC_PRIVATE = -1003;
    public static final int ERR_ENCRYPTION_FAIL = -1004;
    public static final int ERR_DECRYPTION_FAIL = -1005;
    public static final int ERR_NOT_PLAYABLE = -1006;
    public static final int ERR_NOT_INITIALIZED = -1007;

    /**
     * For example, -1000 yields "(-1000) " followed by its message. Any value that is not one of
     * the constants, such as 0 or -1008, gets the default text.
     */
    public static String GetErrResult(int errcode) {
        String ret = "("+errcode+") ";

        // The case labels are the constants themselves, so changing a constant's value changes
        // which code gets that message without any edit to the switch.
        switch(errcode) {
            case RET_OK:
                ret += "\ufffd\ufffd\ufffd\ufffd";
                break;
            case RET_NOK:
                ret += "\ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_FILE_NOT_FOUND:
                ret += "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_INVALID_MP4:
                ret += "MP4 \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_INVALID_ENC_COMMON:
                ret += "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_INVALID_ENC_PRIVATE:
                ret += "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_ENCRYPTION_FAIL:
                ret += "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_DECRYPTION_FAIL:
                ret += "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_NOT_PLAYABLE:
                ret += "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
                break;
            case ERR_NOT_INITIALIZED:
                ret += "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
            default:
                ret += "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
                break;
        }
        return ret;
    }
}
