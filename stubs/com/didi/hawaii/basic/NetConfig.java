// Stand-in for the engine's network configuration (com.didi.hawaii.basic.NetConfig, not served): the engine reads its
// server settings here; the plain engine has no server, so there is nothing to read.
package com.didi.hawaii.basic;

public final class NetConfig {

    private NetConfig() {
    }

    public static void init() {
    }
}
