/*
 * Defines integer result codes and looks up their display text lazily. The codes fall into ranges:
 * -1000s for DRM, -1100s for database, -2000 to -2404 for user, device, content, tag and
 * authorization results, and -3000 onward for download, playback and license results. getMessage
 * fills a shared static map from the raw resource R.raw.message on first use through init. init
 * streams that XML with a pull parser, taking each msg element's code attribute as the key and its
 * non-blank text as the value. init needs WNApplication.getAppContext to return a usable context.
 */
package util;

import android.content.res.Resources;

import com.media.wenplayer.R;
import com.media.wenplayer.util.WNApplication;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ErrorMessage {
	public static final String TAG = "ERROR_MESSAGE";
	public static final int RET_OK = 1;
	public static final int RET_ERROR = -1;
	public static final int RET_NOK = -1;
	public static final int ERR_NOT_FOUND_USER = -2000;
	public static final int ERR_DUPLICATED_USER = -2001;
	public static final int ERR_INVALID_BODY = -2002;
	public static final int ERR_NEED_UID = -2003;
	public static final int ERR_NEED_MAXDEV = -2004;
	public static final int ERR_NEED_MAXPLAY = -2005;
	public static final int ERR_NEED_STIME = -2006;
	public static final int ERR_NEED_ETIME = -2006;
	public static final int ERR_INSERT_USER_FAIL = -2007;
	public static final int ERR_UPDATE_USER_FAIL = -2008;
	public static final int ERR_DELETE_USER_FAIL = -2009;
	public static final int ERR_NOT_FOUND_DEVICE = -2104;
	public static final int ERR_NEED_DID = -2100;
	public static final int ERR_NEED_DNAME = -2101;
	public static final int ERR_INSERT_DEVICE_FAIL = -2102;
	public static final int ERR_DUPLICATED_DEVICE = -2103;
	public static final int ERR_DELETE_DEVICES_FAIL = -2105;
	public static final int ERR_DELETE_DEVICE_FAIL = -2106;
	public static final int ERR_TOO_MANY_DEVICES = -2107;
	public static final int ERR_NOT_FOUND_CONTENT = -2205;
	public static final int ERR_NEED_CID = -2200;
	public static final int ERR_NEED_CNAME = -2201;
	public static final int ERR_NEED_FNAME = -2202;
	public static final int ERR_DUPLICATED_CID = -2203;
	public static final int ERR_INSERT_CONTENT_FAIL = -2204;
	public static final int ERR_DELETE_CONTENT_FAIL = -2206;
	public static final int ERR_FILE_NOT_FOUND = -2207;
	public static final int ERR_NOT_FOUND_MOOV =  -2208;
	public static final int ERR_NO_SET_MEDIA = -2212;
	public static final int ERR_UPDATE_CONTENT_FAIL = -2209;
	public static final int ERR_DELETE_CONTENT_TAGS_FAIL = -2210;
	public static final int ERR_DELETE_FILE_FAIL = -2211;
	public static final int ERR_NEED_TAG = -2300;
	public static final int ERR_INSERT_USER_TAG_FAIL = -2301;
	public static final int ERR_REGISTERED_USER_TAG = -2302;
	public static final int ERR_NOT_FOUND_USER_TAG = -2303;
	public static final int ERR_DELETE_USER_TAGS_FAIL = -2304;
	public static final int ERR_DELETE_USER_TAG_FAIL = -2305;
	public static final int ERR_ENCRYPT_FAIL = -2306;
	public static final int ERR_DECRYPT_FAIL = -2307;
	public static final int ERR_NOT_AUTHORIZED = -2400;
	public static final int ERR_OUT_OF_DATE = -2401;
	public static final int ERR_OUT_OF_PLAY_COUNT = -2402;
	public static final int ERR_INSERT_USER_CONTENT_FAIL = -2403;
	public static final int ERR_EXCEED_MAX_PLAYING_DEVICES = -2404;
	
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
	public static final int ERR_LIVE_PLAY_FAIL = -3013;
	
	public static final int ERR_EXIST_FILE = -3100;
	public static final int ERR_INVALID_LICENSE = -3101;
	public static final int ERR_NEED_HOST = -3102;

	public static final int ERR_STUDY_PROGRESS_SETTING =-3200;
	
	public static final int ERR_DB_SELECT_FAIL = -1100;
	public static final int ERR_DB_INSERT_FAIL = -1101;
	public static final int ERR_DB_UPDATE_FAIL = -1102;
	public static final int ERR_DB_DELETE_FAIL = -1103;
	
	public static final int ERR_DRM_FILE_NOT_FOUND = -1000;
	public static final int ERR_DRM_INVALID_MP4 = -1001;
	public static final int ERR_DRM_INVALID_ENC_COMMON = -1002;
	public static final int ERR_DRM_INVALID_ENC_PRIVATE = -1003;
	public static final int ERR_DRM_ENCRYPTION_FAIL = -1004;
	public static final int ERR_DRM_DECRYPTION_FAIL = -1005;
	public static final int ERR_DRM_NOT_PLAYABLE = -1006;
	public static final int ERR_DRM_NOT_INITIALIZED = -1007;
	public static final int ERR_DRM_INFO_NOT_FOUND = -1008;
	public static final int ERR_DRM_KEY_NOT_FOUND = -1009;
	
	public static final int ERR_NOT_SUPPORT_DRM = -3201;
	
	/**
	 * This map is public and mutable; a code with no entry from the XML makes getMessage return
	 * null.
	 */
	public static HashMap<Integer, String> messageMap = new HashMap<Integer, String>();
	
	public static String getMessage(int code){
		
		// Loading is triggered only when the map is empty, so if parsing stores nothing, init runs
		// again on every call.
		if(messageMap.size() == 0)	init();
		return messageMap.get(code);
	}

	/**
	 * Each msg element is put in turn, so a later entry with the same code overwrites an earlier
	 * one, and calling init again re-puts the same entries.
	 */
	public static void init() {
		String err_text = null;
		int error_code = 0;
		Resources res = WNApplication.getAppContext().getResources();
		InputStream is = res.openRawResource(R.raw.message);

		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();

			XmlPullParser xpp = factory.newPullParser();
			// The resource is decoded as UTF-8.
			xpp.setInput(new InputStreamReader(is, "UTF-8"));

			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (xpp.getName().trim().equals("msg")) {
							err_text = new String();
							// A non-numeric code attribute throws NumberFormatException, which the
							// catch below handles by ending the parse while keeping the entries
							// stored so far.
							error_code = Integer.parseInt(xpp.getAttributeValue(null,"code"));
						}
						break;
					case XmlPullParser.TEXT:
						// Whitespace-only text, such as indentation between tags, is skipped so it
						// cannot overwrite a message; the text that is kept is stored untrimmed.
						if (!xpp.getText().trim().equals(""))
							err_text = xpp.getText();
						break;
					case XmlPullParser.END_TAG:
						if (xpp.getName().trim().equals("msg")) {
							// An entry is stored on the closing msg tag, and a msg with no text is
							// stored with an empty string.
							messageMap.put(error_code,err_text);
						}
						break;
				}

				eventType = xpp.next();
			}

		} catch (Exception e) {
			// Any parse error is only printed, and the map keeps whatever was added before it.
			e.printStackTrace();
		}
	}
}
