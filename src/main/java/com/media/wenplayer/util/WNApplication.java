/*
 * Keeps a static reference to the running Application, set in onCreate or by setApplication. Code
 * without a Context, such as NetworkCheck.useNetwork, can then reach it through getAppContext.
 */
package com.media.wenplayer.util;

import android.app.Application;
import android.content.Context;

public class WNApplication  extends Application {
    public static Application instance;

    public WNApplication(){

    }

    /** Application Context 를 참조한다. */

    public static Context getAppContext(){
        return instance;
    }

    public static void setApplication(Application _application){ instance = _application;}


    @Override

    public void onCreate() { super.onCreate(); instance = this; }

}
