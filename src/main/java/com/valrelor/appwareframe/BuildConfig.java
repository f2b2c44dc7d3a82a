package com.valrelor.appwareframe;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.mni.ar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mni";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean DEBUG = false;
  public static final String CurrentApp = "mni";
  public static final String PLATFORM = "android";
  public static final String API_KEY = "YOUR_API_KEY";
}
