// Stand-in for the map engine's GL host view (com.didi.hawaii.mapsdkv2.core.MapHostView, not in the tree):
// a renderer that also carries the GL context state it shares with its service container.
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.fenrano.api.ServiceState;

public class MapHostView extends MapRender {

    public final ServiceState mEGLContextFactory = new ServiceState();

    public MapHostView(Context context) {
        super(context);
    }
}
