package com.fenrano.api;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "opensdk";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.trackupload.sdk";
  public static final String VERSION_NAME = "1.2.2.46";
  public static final String SERVER_URL = "https://track.example/api/v2/sdk/SDK_KEY_PLACEHOLDER";
}
