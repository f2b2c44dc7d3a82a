package com.mivaro.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivaro.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mni";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "46.0.0";
  public static final int SDK_TYPE = 1;
}
