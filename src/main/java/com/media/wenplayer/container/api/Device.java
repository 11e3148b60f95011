package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One registered device of a user, an entry of DeviceInfo.devices.
 */
@Root(name = "device")
public class Device {

    /**
     * Both fields are optional and stay null when absent.
     */
    @Element(required = false)
    public String deviceId;

    @Element(required = false)
    public String deviceName;
}
