package com.daldatix.android.ucampus.mobile.Utils;

import com.daldatix.android.ucampus.mobile.GuideService;
import com.media.wenplayer.util.WNApplication;

/**
 * The app's Application: as a WNApplication it gives the player library its context, and it
 * keeps the bound GuideService.
 */
public class WNGuideApplication extends WNApplication {

    /**
     * Null until a GuideService is stored here; readers must allow for null.
     */
    public static GuideService guideService = null;
}
