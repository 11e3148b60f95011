package com.daldatix.android.ucampus.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.daldatix.android.ucampus.mobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100600401;
  public static final String VERSION_NAME = "1.6.4";
}
