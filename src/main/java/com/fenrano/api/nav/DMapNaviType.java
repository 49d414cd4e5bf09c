/*
 * Navigation type enum whose only value is DRIVER.
 */
package com.fenrano.api.nav;

/**
 * 导航类型，目前仅包含驾车
 */

public enum DMapNaviType {
    DRIVER,
}
