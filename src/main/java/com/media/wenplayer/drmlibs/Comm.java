/*
 * Holds shared constants and static helpers for the DRM library: numeric result and error codes,
 * JSON reply strings, and byte, hex, file and date conversions. When the enum class loads, its
 * static initializer turns the embedded hex public key into pubKey through
 * CryptoUtils.loadPublicKeyStr. The int and hex helpers are big-endian and mirror each other, so
 * an int written by intToByteArray comes back unchanged from byteArrayToInt. CryptoUtils relies on
 * doRead and doWrite to read and append trailer fields at fixed distances from a file's end.
 */
package com.media.wenplayer.drmlibs;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public enum Comm {
    INSTANCE;
	public static String LEGACY_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String PUBLIC_KEY = "305c300d06092a864886f70d01010105"
			+ "0003"
			+ "4b00"
			+ "3048"
			+ "0241"
			+ "00843f22b7039782eafc4e73b78ed4d9"
			+ "d085e50fcf1c889f2a26e277ab8eb3b3"
			+ "00c6e97016c833600524e42ebdf90676"
			+ "f98872382538"
			+ "9375df8a3ebdacad562d2302"
			+ "03"
			+ "010001";
	
	/**
	 * Stays null if parsing throws either exception, since both handlers only print the stack
	 * trace.
	 */
	public static PublicKey pubKey;
	static {
		try {
			pubKey = CryptoUtils.loadPublicKeyStr(PUBLIC_KEY);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}

	public static final int RET_ERROR = -1;
	public static final int RET_OK = 1;
	public static final int RET_NOK = -1;

	public static final int ERR_NO_RESPONSE = -3000;
	public static final int ERR_NOT_INITIALIZED = -3001;
	public static final int ERR_UNAUTHORIZED_USER = -3002;
	public static final int ERR_DOWNLOAD_TIME_OUT = -3003;
	public static final int ERR_DOWNLOAD_CANCELED = -3004;
	public static final int ERR_INVALID_FILE = -3005;
	public static final int ERR_DOWNLOAD_URL_FAIL = -3006;
	public static final int ERR_NOT_OK_RESPONSE = -3007;
	public static final int ERR_NEED_PLAY = -3008;
	public static final int ERR_NEED_STATE = -3009;
	public static final int ERR_INVALID_RESULT = -3010;
	public static final int ERR_INVALID_URL = -3011;
	public static final int ERR_DOWNLOAD_FAIL = -3012;
	
	public static final int ERR_DB_SELECT_FAIL = -1000;
	public static final int ERR_DB_INSERT_FAIL = -1001;
	public static final int ERR_DB_UPDATE_FAIL = -1002;
	public static final int ERR_DB_DELETE_FAIL = -1003;
	
	// user errors
	public static final int ERR_NOT_FOUND_USER = -2000;
	public static final int ERR_DUPLICATED_USER = -2001;
	public static final int ERR_INVALID_BODY = -2002;
	public static final int ERR_NEED_UID = -2003;
	public static final int ERR_NEED_MAXDEV = -2004;
	public static final int ERR_NEED_MAXPLAY = -2005;
	public static final int ERR_NEED_ETIME = -2006;
	public static final int ERR_NEED_STIME = -2006;
	public static final int ERR_INSERT_USER_FAIL = -2007;
	public static final int ERR_UPDATE_USER_FAIL = -2008;
	public static final int ERR_DELETE_USER_FAIL = -2009;
	
	
	// device errors
	public static final int ERR_NEED_DID = -2100;
	public static final int ERR_NEED_DNAME = -2101;
	public static final int ERR_INSERT_DEVICE_FAIL = -2102;
	public static final int ERR_DUPLICATED_DEVICE = -2103;
	public static final int ERR_NOT_FOUND_DEVICE = -2104;
	public static final int ERR_DELETE_DEVICES_FAIL = -2105;
	public static final int ERR_DELETE_DEVICE_FAIL = -2106;
	public static final int ERR_TOO_MANY_DEVICES = -2107;
	
	// content errors
	public static final int ERR_NEED_CID = -2200;
	public static final int ERR_NEED_CNAME = -2201;
	public static final int ERR_NEED_FNAME = -2202;
	public static final int ERR_DUPLICATED_CID = -2203;
	public static final int ERR_INSERT_CONTENT_FAIL = -2204;
	public static final int ERR_NOT_FOUND_CONTENT = -2205;
	public static final int ERR_DELETE_CONTENT_FAIL = -2206;
	public static final int ERR_FILE_NOT_FOUND = -2207;
	public static final int ERR_NOT_FOUND_MOOV = -2208;
	public static final int ERR_UPDATE_CONTENT_FAIL = -2209;
	public static final int ERR_DELETE_CONTENT_TAGS_FAIL = -2210;
	public static final int ERR_DELETE_FILE_FAIL = -2211;
	
	// tag errors
	public static final int ERR_NEED_TAG = -2300;
	public static final int ERR_INSERT_USER_TAG_FAIL = -2301;
	public static final int ERR_REGISTERED_USER_TAG = -2302;
	public static final int ERR_NOT_FOUND_USER_TAG = -2303;
	public static final int ERR_DELETE_USER_TAGS_FAIL = -2304;
	public static final int ERR_DELETE_USER_TAG_FAIL = -2305;

	public static final int ERR_ENCRYPT_FAIL = -2306;
	public static final int ERR_DECRYPT_FAIL = -2307;
	
	// play authorization errors
	public static final int ERR_NOT_AUTHORIZED = -2400;
	public static final int ERR_OUT_OF_DATE = -2401;
	public static final int ERR_OUT_OF_PLAY_COUNT = -2402;
	public static final int ERR_INSERT_USER_CONTENT_FAIL = -2403;
	public static final int ERR_EXCEED_MAX_PLAYING_DEVICES = -2404;
	
	/**
	 * Fixed success reply with no body; getOK builds the variant that carries one.
	 */
	public static final String RES_OK = "{\"result\":\"OK\"}";

	/*-----------------------------------------------------
	 - Utilities
	-----------------------------------------------------*/
	
	public static byte[] intToByteArray(int value) {
	    // Splits value into four bytes, most significant first: 0x12345678 gives {0x12, 0x34,
	    // 0x56, 0x78}, and a negative value keeps its sign bits in b[0].
	    byte[] b = new byte[4];
	    b[0] = (byte) (value >> 24);
	    b[1] = (byte) (value >> 16);
	    b[2] = (byte) (value >> 8);
	    b[3] = (byte) (value);
	    return b;
	}
	
	/**
	 * Turns each pair of hex digits into one byte, high digit first, so "0aff" becomes {0x0A,
	 * (byte)0xFF}; null gives null, and an odd length makes charAt(i+1) throw on the last pair.
	 */
	public static byte[] hexStringToByteArray(String s) {
		if(s == null){
			return null;
		}
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	/**
	 * Inverse of intToByteArray. b[0] needs no mask because the shift by 24 pushes its
	 * sign-extended bits out. The other three bytes are masked with 0xFF so each adds only its low
	 * eight bits: {0xFF, 0xFF, 0xFF, 0xFE} gives -2. Needs at least four bytes.
	 */
	public static int byteArrayToInt(byte[] b) 
	{
	    return b[0] << 24
		         | (b[1] & 0xFF) << 16
		         | (b[2] & 0xFF) << 8
		         | (b[3] & 0xFF);
	}
	
	/**
	 * Writes each byte as exactly two lowercase hex digits, high nibble first, so leading zeros
	 * survive: (byte)0x0A becomes "0a". Masking before the shift keeps a negative byte from
	 * producing a negative digit. Null gives null.
	 */
	public static String byteArrayToHexString(byte[] bytes){
		 if(bytes == null){
			return null;
		 }
	     StringBuffer hexString = new StringBuffer();
	     for (int i=0;i<bytes.length;i++)
	     {
	    	 hexString.append(Integer.toString((bytes[i] & 0xF0) >> 4, 16));
	    	 hexString.append(Integer.toString(bytes[i] & 0x0F, 16));
	     }
	     return hexString.toString();
	}

	/**
	 * Returns a buffer of exactly length bytes read from offset, or null if opening, seeking or
	 * reading throws. Only one read call is made, so bytes past the end of file stay zero in the
	 * buffer and do not cause an error.
	 */
	public static byte[] doRead(File file, long offset, int length) {
		byte[] ret = new byte[length];
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			raf.seek(offset);
			raf.read(ret, 0, length);
			raf.close();
			return ret;
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	/**
	 * Writes the first size bytes of data at offset, overwriting existing bytes or growing the
	 * file; callers append by passing file.length(). If size exceeds data.length, Arrays.copyOf
	 * pads with zeros. Any exception, including null data, gives false.
	 */
	public static boolean doWrite(File file, byte[] data, long offset, int size) {
		try {
			byte[] newArray = Arrays.copyOf(data, size);
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.seek(offset);
			raf.write(newArray);
			raf.close();
			return true;
		} catch (Exception e) {
			System.out.println(e);
			return false;
		}
	}
	
	/**
	 * body is inserted verbatim, so it must already be valid JSON: getOK("[1]") gives
	 * {"result":"OK","body":[1]} with a newline after the comma and before the closing brace.
	 */
	public static String getOK(String body){
		return "{\"result\":\"OK\",\n\"body\":" + body + "\n}";
	}
	
	/**
	 * reason is one of the numeric codes above, so getNOK(ERR_NOT_FOUND_USER) gives
	 * {"result":"NOK","reason":-2000}.
	 */
	public static String getNOK(int reason){
		return "{\"result\":\"NOK\",\n\"reason\":" + reason + "}";
	}
	
	/**
	 * Parses with Comm.LEGACY_FORMAT, which unlike DateUtils.LEGACY_FORMAT has no milliseconds, in
	 * the default time zone. Returns null when the text does not match. A new formatter per call
	 * means no SimpleDateFormat is shared between callers.
	 */
	public static Date strToDate(String s) {
		SimpleDateFormat formatter = new SimpleDateFormat(LEGACY_FORMAT);
		Date date = null;
		try {
			date = formatter.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
