// Stand-in for the legacy (pre-V3) navigation engine (native engine, not in the tree): NavigationManager takes it
// when the V3 engine is switched off; the plain engine serves that case too.
package com.fenrano.api;

import android.content.Context;

public class LegacyEngine extends CarNavEngine {
    public LegacyEngine(Context context) {
        super(naviContext(context));
    }

    private static NaviContext naviContext(Context context) {
        NaviContext naviContext = new NaviContext();
        naviContext.init(null, context);
        return naviContext;
    }
}
