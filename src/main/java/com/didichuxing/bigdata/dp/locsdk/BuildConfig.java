package com.didichuxing.bigdata.dp.locsdk;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.bigdata.dp.locsdk";
  public static final String BUILD_VERSION = "202510282037";
  public static final String BUILD_FLAVOR = "";
  public static final long BUILD_TIME = 1761655032959L;
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
