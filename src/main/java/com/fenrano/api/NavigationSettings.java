/*
 * Holds mutable static flags; the private constructor prevents instantiation.
 */
package com.fenrano.api;

/** Process-wide navigation settings. */
public final class NavigationSettings {
    public static boolean compatible;
    public static int navVersion;

    private NavigationSettings() {
    }
}
