// Stand-in for the map engine's touch handler (gesture recognition is the engine's; not in the tree): a
// finger down, up and a tap (up near where it went down) go to the base map's gesture listeners.
package com.fenrano.api;

import android.view.MotionEvent;

final class TouchHandler {

    private static final float TAP_SLOP = 10f;

    private final MapRenderHost host;
    private float downX;
    private float downY;

    TouchHandler(MapRenderHost host, MapCanvasImpl canvas) {
        this.host = host;
    }

    boolean handleTouchEvent(MotionEvent ev) {
        boolean handled = false;
        float x = ev.getX();
        float y = ev.getY();
        for (MapGestureListener l : host.getBaseMap().getGestureListeners()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handled |= l.onDown(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    handled |= l.onUp(x, y);
                    if (Math.abs(x - downX) < TAP_SLOP && Math.abs(y - downY) < TAP_SLOP) {
                        handled |= l.onSingleTap(x, y);
                    }
                    break;
                default:
                    break;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        }
        return handled;
    }
}
