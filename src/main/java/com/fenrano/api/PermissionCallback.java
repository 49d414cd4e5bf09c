package com.fenrano.api;

/**
 * Result of a permission request: granted when none was denied.
 */
public interface PermissionCallback {
    void onResult(boolean granted, String[] deniedPermissions);
}
