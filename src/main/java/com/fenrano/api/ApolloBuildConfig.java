/*
 * Fixed constants for a release build of the online flavor with DEBUG off; VERSION_NAME joins the
 * version and the flavor into "1.0-online".
 */
package com.fenrano.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ApolloBuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.fenrano.apollo";
  public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0" + "-" + FLAVOR;
    public static final String LIBRARY_PACKAGE_NAME = "com.fenrano.apollo";
}
