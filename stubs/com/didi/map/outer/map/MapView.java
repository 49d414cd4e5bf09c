// Stand-in for the map engine's view (the renderer's native GL map is not in the tree): a plain background
// that draws nothing real; taps, long presses and drags go to its DidiMap.
package com.didi.map.outer.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final DidiMap map;

    private final GestureDetector gestureDetector;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final java.util.List<com.didi.map.core.SurfaceChangeListener> surfaceListeners = new java.util.ArrayList<>();

    public MapView(Context context, MapOptions options) {
        super(context);
        map = new DidiMapExt(this, options == null ? MapOptions.createDefaultOptions() : options);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                map.onDown(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                map.onScroll(distanceX, distanceY);
                return true;
            }
        });
    }

    /** The map is handed over on the main thread after this call returns, as a loaded engine would. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!map.isDestroyed()) {
                callback.onMapReady(map);
            }
        });
    }

    public void onStart() {
        map.onStart();
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onStop() {
        map.onStop();
    }

    public void onDestroy() {
        map.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /** Draw order above other surfaces; a plain view has none to keep apart. */
    public void setOnTop(boolean onTop) {
        bringToFront();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onUp(event.getX(), event.getY());
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged();
        for (com.didi.map.core.SurfaceChangeListener listener : new java.util.ArrayList<>(surfaceListeners)) {
            listener.onSurfaceChange();
        }
    }

    public void addSurfaceChangeListener(com.didi.map.core.SurfaceChangeListener listener) {
        if (listener != null && !surfaceListeners.contains(listener)) {
            surfaceListeners.add(listener);
        }
    }

    public void removeSurfaceChangeListener(com.didi.map.core.SurfaceChangeListener listener) {
        surfaceListeners.remove(listener);
    }

}
