package com.fenrano.api;

/**
 * Process-wide navigation settings: the current order, whether its destination was reached, and
 * the key of the navigation provider in use.
 */
public class NavConfig {
    public static OrderRecord order;
    public static boolean arrivedDestination;
    public static int providerType;
}
