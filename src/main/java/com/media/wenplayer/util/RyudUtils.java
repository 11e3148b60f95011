package com.media.wenplayer.util;

import net.zenritra.sniperplayer.SniperPlayerUtil;

/**
 * The device id that protected files are bound to. It must stay the same on one device, so it
 * comes from SniperPlayerUtil.readDeviceId, which the app uses for its device id too.
 */
public class RyudUtils {

    public static String getDeviceId() {
        // APIs keys private files by uid and this id, so a different id here stops old files from
        // decrypting.
        return SniperPlayerUtil.readDeviceId(WNApplication.getAppContext());
    }
}
