/*
 * Parses a launch URI into site, user and callback strings plus a list of media entries. The URI
 * constructor reads the site_id and data query parameters, parses data as JSON, and requires every
 * listed key. The other constructors build the same object from plain strings or from a map.
 */
package com.media.wenplayer.addon.obj;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemaDTO {
    /**
     * site_id and data are read as URI query parameters; the remaining names are keys inside the
     * data JSON, with media naming an array of objects that have file_id and catagory.
     */
    public static final String SCHEME_SITE_ID = "site_id";
    public static final String SCHEME_MEDIA = "media";
    public static final String SCHEME_DATA = "data";
    public static final String SCHEME_DATE_TIME = "date_time";
    public static final String SCHEME_MEDIA_HOST = "media_host";
    public static final String SCHEME_MEDIA_CATAGORY = "catagory";
    public static final String SCHEME_MEDIA_FILE_ID = "file_id";
    public static final String SCHEME_USER_ID = "user_id";
    public static final String SCHEME_SITE_NAME = "site_name";
    public static final String SCHEME_SITE_IMG = "site_img";
    public static final String SCHEME_CALLBACK_URL = "return_url";
    public static final String SCHEME_CUST_DATA = "cust_data";

    public String userId;
    public String siteName;
    public String siteImg;
    public String mediahost;
    public String dateTime;
    public String callbackUrl;
    public String custData;

    /**
     * Null when built from the HashMap constructor; otherwise it holds the media entries.
     */
    public ArrayList<SchemaMedia> mediaList;



    /**
     * Every JSON key is required: a missing data parameter or key, or a media entry without
     * file_id or catagory, throws IllegalArgumentException instead of giving a half-filled object.
     */
    public SchemaDTO(Uri uri) {
        try {
            HashMap<String, String> schemaMap = new HashMap<>();
            mediaList = new ArrayList<>();
            // getQueryParameter returns the decoded value, so the JSON arrives unescaped. An
            // example is data={"user_id":"u1",...,"media":[{"file_id":"f1","catagory":"c1"}]}.
            JSONObject jsonData = new JSONObject(uri.getQueryParameter(SCHEME_DATA));
            String siteId = uri.getQueryParameter(SCHEME_SITE_ID);
            schemaMap.put(SCHEME_SITE_ID, siteId);
            schemaMap.put(SCHEME_USER_ID, jsonData.getString((SCHEME_USER_ID)));
            schemaMap.put(SCHEME_SITE_NAME, jsonData.getString((SCHEME_SITE_NAME)));
            schemaMap.put(SCHEME_SITE_IMG, jsonData.getString((SCHEME_SITE_IMG)));
            schemaMap.put(SCHEME_MEDIA_HOST, jsonData.getString((SCHEME_MEDIA_HOST)));
            schemaMap.put(SCHEME_DATE_TIME, jsonData.getString(SCHEME_DATE_TIME));
            schemaMap.put(SCHEME_CALLBACK_URL, jsonData.getString((SCHEME_CALLBACK_URL)));
            schemaMap.put(SCHEME_CUST_DATA, jsonData.getString((SCHEME_CUST_DATA)));

            this.callbackUrl = schemaMap.get(SCHEME_CALLBACK_URL);
            this.custData = schemaMap.get(SCHEME_CUST_DATA);
            this.dateTime = schemaMap.get(SCHEME_DATE_TIME);
            this.mediahost = schemaMap.get(SCHEME_MEDIA_HOST);
            this.siteImg = schemaMap.get(SCHEME_SITE_IMG);
            this.siteName = schemaMap.get(SCHEME_SITE_NAME);
            this.userId = schemaMap.get(SCHEME_USER_ID);

            // Each array element becomes one SchemaMedia, in array order; an empty array leaves
            // mediaList empty.
            JSONArray medias = jsonData.getJSONArray((SCHEME_MEDIA));
            for(int i = 0; i < medias.length();i++) {
                JSONObject jsonObject = medias.getJSONObject(i);
                mediaList.add(new SchemaMedia(jsonObject.getString(SCHEME_MEDIA_FILE_ID), jsonObject.getString(SCHEME_MEDIA_CATAGORY)));
            }

        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid schema data", e);
        }
    }

    /**
     * Builds an object with exactly one media entry from fileId and catagory.
     */
    public SchemaDTO(String callbackUrl, String custData, String dateTime, String mediahost, String siteImg, String siteName, String userId, String fileId, String catagory) {
        this.callbackUrl = callbackUrl;
        this.custData = custData;
        this.dateTime = dateTime;
        this.mediahost = mediahost;
        this.siteImg = siteImg;
        this.siteName = siteName;
        this.userId = userId;
        mediaList = new ArrayList<>();
        mediaList.add(new SchemaMedia(fileId, catagory));
    }

    /**
     * Absent map keys give null fields, and mediaList is not created, so getMediaList returns
     * null.
     */
    public SchemaDTO(HashMap<String, String> schemaMap) {
        this.callbackUrl = schemaMap.get(SCHEME_CALLBACK_URL);
        this.custData = schemaMap.get(SCHEME_CUST_DATA);
        this.dateTime = schemaMap.get(SCHEME_DATE_TIME);
        this.mediahost = schemaMap.get(SCHEME_MEDIA_HOST);
        this.siteImg = schemaMap.get(SCHEME_SITE_IMG);
        this.siteName = schemaMap.get(SCHEME_SITE_NAME);
        this.userId = schemaMap.get(SCHEME_USER_ID);
    }

    public String getUserId() {
        return userId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteImg() {
        return siteImg;
    }

    public String getMediahost() {
        return mediahost;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Returns the list itself, so callers that add to it change this object.
     */
    public ArrayList<SchemaMedia> getMediaList() {
        return mediaList;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCustData() {
        return custData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteImg(String siteImg) {
        this.siteImg = siteImg;
    }

    public void setMediahost(String mediahost) {
        this.mediahost = mediahost;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCustData(String custData) {
        this.custData = custData;
    }

    public void setMediaList(ArrayList<SchemaMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public String toString() {
        // SchemaMedia has no toString override, so the media entries print with Object's default
        // form.
        return "SchemaDTO{" +
                "userId='" + userId + '\'' +
                ", siteName='" + siteName + '\'' +
                ", siteImg='" + siteImg + '\'' +
                ", mediahost='" + mediahost + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", custData='" + custData + '\'' +
                ", mediaList=" + mediaList +
                '}';
    }
}
