package com.fenrano.api;

import java.io.Serializable;

/**
 * NlpScanRecord reports the ordinal as the scene value, so reordering these constants changes
 * what is sent.
 */
enum LocationScene implements Serializable {
    normal,
    navi
}
