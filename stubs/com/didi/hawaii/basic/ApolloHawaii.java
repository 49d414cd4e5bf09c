// Stand-in for the engine's remote toggles (com.didi.hawaii.basic.ApolloHawaii, not served): every toggle off.
package com.didi.hawaii.basic;

public final class ApolloHawaii {
    public static boolean isFullScreenOptimize = false;

    private ApolloHawaii() {
    }
}
