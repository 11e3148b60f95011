/*
 * Holds two string key constants and a start address that is read from the DataManager singleton
 * once, when this class is first initialized.
 */
package com.daldatix.android.ucampus.mobile;

import com.daldatix.android.ucampus.mobile.manager.DataManager;

public class Constant {

    public static final String URL_KEY = "url";
    public static final String DESC_KEY = "desc";

    public static final String START_URL = DataManager.getInstance().getMainUrl();
}
