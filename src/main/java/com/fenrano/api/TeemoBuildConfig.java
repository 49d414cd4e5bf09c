/*
 * Build constants for a release build; DEBUG being false makes AppEnv.isDebug return false.
 */
package com.fenrano.api;

public final class TeemoBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.didiglobal.teemo";
}
