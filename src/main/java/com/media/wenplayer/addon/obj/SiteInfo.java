/*
 * Holds eight site and user strings with getters, setters and a toString. The constructor takes
 * all eight in one fixed order, the same order as the fields.
 */
package com.media.wenplayer.addon.obj;

public class SiteInfo {
    public String siteId;
    public String userId;
    public String siteName;
    public String siteImg;
    public String mediaHost;
    public String dateTime;
    public String returnUrl;
    public String custDate;

    /**
     * All the parameters are Strings, so a swapped argument still compiles. The order is siteId,
     * userId, siteName, siteImg, mediaHost, dateTime, returnUrl, custDate.
     */
    public SiteInfo(String siteId, String userId, String siteName, String siteImg, String mediaHost, String dateTime, String returnUrl, String custDate) {
        this.siteId = siteId;
        this.userId = userId;
        this.siteName = siteName;
        this.siteImg = siteImg;
        this.mediaHost = mediaHost;
        this.dateTime = dateTime;
        this.returnUrl = returnUrl;
        this.custDate = custDate;
    }

    public String getSiteId() {
        return siteId;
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

    public String getMediaHost() {
        return mediaHost;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getCustDate() {
        return custDate;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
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

    public void setMediaHost(String mediaHost) {
        this.mediaHost = mediaHost;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setCustDate(String custDate) {
        this.custDate = custDate;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, each in quotes; null fields print as the text
        // null.
        return "SiteInfo{" +
                "siteId='" + siteId + '\'' +
                ", userId='" + userId + '\'' +
                ", siteName='" + siteName + '\'' +
                ", siteImg='" + siteImg + '\'' +
                ", mediaHost='" + mediaHost + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", custDate='" + custDate + '\'' +
                '}';
    }
}
