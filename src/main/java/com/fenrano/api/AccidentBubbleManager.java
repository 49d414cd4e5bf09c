package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * The accident bubbles of the navigation view: each is a marker at the event whose image AccidentBubbleLoader
 * builds from the event's text (first line as title, the rest below), its photo and a day or night background.
 * Ids start at 1; -1 stands for no bubble and is ignored.
 */
class AccidentBubbleManager {
    /** The scale levels at which route bubbles are shown. */
    static final int MIN_SHOW_LEVEL = 15;
    static final int MAX_SHOW_LEVEL = 20;

    private static final class Entry {
        final MapMarker marker;
        final AccidentBubbleOptions options;
        final AsyncNetUtils.Callback callback;

        Entry(MapMarker marker, AccidentBubbleOptions options, AsyncNetUtils.Callback callback) {
            this.marker = marker;
            this.options = options;
            this.callback = callback;
        }
    }

    private final NavigationOverlay view;
    private final Map<Long, Entry> bubbles = new HashMap<>();
    private AccidentBubbleLoader loader;
    private long nextId = 1;

    AccidentBubbleManager(NavigationOverlay view) {
        this.view = view;
    }

    /**
     * Adds a bubble and returns its id, or -1 when there is no map or no image. The photo is fetched in the
     * background; callback hears when it arrives, and refreshBubble then draws it in.
     */
    long addBubble(String text, LatLng position, boolean night, String url, AsyncNetUtils.Callback callback) {
        DidiMap map = view.getDidiMap();
        if (map == null || position == null) {
            return -1;
        }
        AccidentBubbleOptions options = new AccidentBubbleOptions("accident_bubble", nextId);
        setContent(options, text, night, url);
        Bitmap bitmap = buildBitmap(map, options, callback);
        if (bitmap == null) {
            return -1;
        }
        MapMarker marker = map.addMarker(new MapMarkerOptions().position(position)
                .icon(BitmapDescriptorFactory2.fromBitmap(bitmap)).anchor(0.0F, 1.0F));
        long id = nextId++;
        bubbles.put(id, new Entry(marker, options, callback));
        return id;
    }

    /** Gives a shown bubble new text, place, background and photo. */
    void updateBubble(long id, String text, LatLng position, boolean night, String url, AsyncNetUtils.Callback callback) {
        Entry entry = bubbles.get(id);
        DidiMap map = view.getDidiMap();
        if (entry == null || map == null) {
            return;
        }
        setContent(entry.options, text, night, url);
        if (position != null) {
            entry.marker.setPosition(position);
        }
        redraw(map, entry, callback);
    }

    /** Draws the bubble again with the day or night background and the photo if it has arrived. */
    void refreshBubble(long id, boolean night) {
        Entry entry = bubbles.get(id);
        DidiMap map = view.getDidiMap();
        if (entry == null || map == null) {
            return;
        }
        entry.options.setFileName(background(night));
        redraw(map, entry, entry.callback);
    }

    void removeBubble(long id) {
        Entry entry = bubbles.remove(id);
        if (entry != null) {
            entry.marker.remove();
        }
    }

    void setVisible(boolean visible, long id) {
        Entry entry = bubbles.get(id);
        if (entry != null) {
            entry.marker.setVisible(visible);
        }
    }

    boolean isVisibleAtScale(int scaleLevel) {
        return scaleLevel >= MIN_SHOW_LEVEL && scaleLevel <= MAX_SHOW_LEVEL;
    }

    void setBubbleClickListener(long id, DidiMap.OnMarkerClickListener listener) {
        Entry entry = bubbles.get(id);
        if (entry != null) {
            entry.marker.setOnClickListener(listener);
        }
    }

    void clear() {
        for (Entry entry : bubbles.values()) {
            entry.marker.remove();
        }
        bubbles.clear();
    }

    private static void setContent(AccidentBubbleOptions options, String text, boolean night, String url) {
        String[] lines = text == null ? new String[0] : text.split("\n", 2);
        options.setLabels(new String[]{lines.length > 0 ? lines[0] : "", lines.length > 1 ? lines[1] : ""});
        options.setFileName(background(night));
        options.setImgUrl(url == null ? "" : url);
    }

    /** The bubble stands above and right of its point, so its arrow is at the bottom left. */
    private static String background(boolean night) {
        return night ? AccidentBubbleOptions.LEFT_BOTTOM_NIGHT_PATH : AccidentBubbleOptions.LEFT_BOTTOM_DAY_PATH;
    }

    private void redraw(DidiMap map, Entry entry, AsyncNetUtils.Callback callback) {
        Bitmap bitmap = buildBitmap(map, entry.options, callback);
        if (bitmap != null) {
            entry.marker.setIcon(BitmapDescriptorFactory2.fromBitmap(bitmap));
        }
    }

    private Bitmap buildBitmap(DidiMap map, AccidentBubbleOptions options, AsyncNetUtils.Callback callback) {
        if (loader == null) {
            loader = new AccidentBubbleLoader(map.getMapView().getContext());
        }
        return loader.buildBubbleBitmap(options, 0, callback);
    }
}
