// Stand-in for the map engine's host constants (com.didi.map.constant.HostConstant, not served): the stand-in
// servers send route data unencrypted.
package com.didi.map.constant;

public final class HostConstant {
    public static final boolean ISENCRYPT = false;

    private HostConstant() {
    }
}
