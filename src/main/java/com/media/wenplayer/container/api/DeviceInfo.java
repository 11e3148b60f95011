/*
 * Maps an XML device-information response read with Simple XML: a result code and message, user
 * and date fields, limit counts and a list of Device entries. Every element is optional, so a
 * response that has only some of them still parses and the rest are left null.
 */
package com.media.wenplayer.container.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class DeviceInfo {

    @Element(required = false)
    public String createDate;

    /**
     * The list is null, not empty, when the element is missing. The getter returns this same list
     * object, so changes made through it change this instance.
     */
    @ElementList(required = false)
    public List<Device> devices;

    @Element(required = false)
    public String endDate;

    /**
     * maxDevCnt and maxPlayCnt are kept as strings; callers must parse them, and a missing value
     * arrives as null rather than 0.
     */
    @Element(required = false)
    public String maxDevCnt;

    @Element(required = false)
    public String maxPlayCnt;

    @Element(required = false)
    public String resultCode;

    @Element(required = false)
    public String resultMessage;

    /**
     * Dates are stored as the raw text of the response, with no parsing and no check that
     * startDate comes before endDate.
     */
    @Element(required = false)
    public String startDate;

    @Element(required = false)
    public String userId;

    public String getCreateDate() {
        return this.createDate;
    }

    public List<Device> getDevices(){
        return this.devices;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getMaxDevCnt() {
        return this.maxDevCnt;
    }

    public String getMaxPlayCnt() {
        return this.maxPlayCnt;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCreateDate(String val) { this.createDate=val;}

    public void setDevices(List<Device> val) {
        this.devices = val;
    }

    public void setEndDate(String val) {
        this.endDate = val;
    }

    public void setMaxDevCnt(String val) {
        this.maxDevCnt = val;
    }

    public void setMaxPlayCnt(String val) {
        this.maxPlayCnt = val;
    }

    public void setResultCode(String val) {
        this.resultCode = val;
    }

    public void setResultMessage(String val) {
        this.resultMessage = val;
    }

    public void setStartDate(String val) {
        this.startDate = val;
    }

    public void setUserId(String val) {
        this.userId = val;
    }
}
