// Stand-in for the vendor Apollo SDK's cache-loaded callback: YD() is called once the toggle cache
// is loaded (the stand-in agent has no cache to load, so that is at once).
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {
    void YD();
}
