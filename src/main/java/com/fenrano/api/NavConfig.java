package com.fenrano.api;

/** Process-wide navigation settings. */
public class NavConfig {
    /** Key of the NavigationProvider that NavigationProviderRegistry hands out. */
    public static int providerType;
}
