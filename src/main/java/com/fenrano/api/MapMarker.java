/*
 * Keeps one marker's state, taken at first from MapMarkerOptions and then changed by setters. The
 * setters that change how the marker looks call map.invalidate(). Its screen rectangle comes from
 * the map's projection, the icon size and the anchor. startAnimation plays the current
 * MarkerAnimation on the main looper, one frame at a time. remove() detaches the marker from the
 * map once and tells the removed listener.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.map.outer.map.DMarker;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A marker the engine keeps on its map: its icon is drawn with the anchor at the position, and clicks and
 * removal are reported to the listeners set here.
 */
public class MapMarker implements DMarker, RouteElement {

    /**
     * Shared by every marker. The atomic counter gives distinct ids even when markers are built on
     * different threads, starting at "1".
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final DidiMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * Assigned once at construction, so a marker keeps its id after removal.
     */
    private final String id = String.valueOf(NEXT_ID.getAndIncrement());
    private float anchorU;
    private float anchorV;
    private float alpha = 1f;
    private String tag;
    private String iconName;
    private boolean infoWindowEnable = true;
    private MarkerAnimation animation;
    private MarkerAnimation.AnimationListener animationListener;
    private float zIndex;
    private String title;
    private boolean visible;
    private boolean clickable;
    private float rotateAngle;
    /**
     * Set by remove() and never cleared, so a removed marker stays removed.
     */
    private boolean removed;
    private int priority;
    private DidiMap.OnMarkerClickListener clickListener;
    private DidiMap.OnInfoWindowClickListener infoWindowClickListener;
    private DidiMap.OnMarkerRemovedListener removedListener;
    private DidiMap.InfoWindowAdapter infoWindowAdapter;

    /**
     * Reads position, icon, anchor, z-index, title, visibility, clickability and rotation from the
     * options. Alpha starts at 1 and infoWindowEnable at true no matter what the options hold.
     */
    public MapMarker(DidiMap map, MapMarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        zIndex = options.getZIndex();
        title = options.getTitle();
        visible = options.isVisible();
        clickable = options.isClickable();
        rotateAngle = options.getRotation();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * Each setter that changes drawing calls map.invalidate() after storing the value. setTitle,
     * setTag, setClickable and the listener setters only store.
     */
    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public String getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        map.invalidate();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.invalidate();
    }

    /** The name of the icon the marker shows, as its owner keeps track of it. */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }

    /** Whether a tap on the marker may open its info window. */
    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setAnimation(MarkerAnimation animation) {
        this.animation = animation;
    }

    /** The animation startAnimation plays next. */
    public void addAnimation(MarkerAnimation animation) {
        // Replaces whatever animation was set before: only one is held, and it is the one the next
        // startAnimation plays.
        setAnimation(animation);
    }

    public void setAnimationListener(MarkerAnimation.AnimationListener listener) {
        animationListener = listener;
    }

    /** Plays the animation set last on the main thread, a frame every 16 ms, telling the listener set by then. */
    public void startAnimation() {
        // Copies the animation and listener to locals, so calling setAnimation or
        // setAnimationListener after the start does not change the run in progress.
        final MarkerAnimation played = animation;
        final MarkerAnimation.AnimationListener listener = animationListener;
        if (played == null) {
            return;
        }
        // Frames always run on the main thread, whichever thread calls startAnimation.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            // -1 marks a run that has not started. The first frame records the start time, calls
            // onStart so the animation can read the marker's state, and then tells the listener.
            private long startTime = -1;

            @Override
            public void run() {
                if (startTime < 0) {
                    startTime = SystemClock.uptimeMillis();
                    played.onStart(MapMarker.this);
                    if (listener != null) {
                        listener.onAnimationStart();
                    }
                }
                long duration = played.getDuration();
                // t is the elapsed share of the duration, capped at 1. For example, with a 300 ms
                // duration and 150 ms elapsed, t is 0.5. A duration of 0 or less gives t = 1 on
                // the first frame, so the animation ends after a single apply.
                float t = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
                played.apply(MapMarker.this, played.getInterpolator().getInterpolation(t));
                // Frames repeat every 16 ms until t reaches 1. onAnimationEnd is sent once, after
                // the last frame has been applied at full progress.
                if (t < 1f) {
                    handler.postDelayed(this, 16);
                } else if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.invalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.invalidate();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        map.invalidate();
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public DidiMap.OnMarkerClickListener getOnClickListener() {
        return clickListener;
    }

    public void setOnInfoWindowClickListener(DidiMap.OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public DidiMap.OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    public void setOnRemovedListener(DidiMap.OnMarkerRemovedListener listener) {
        this.removedListener = listener;
    }

    public void setInnerInfoWindowAdapter(DidiMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public DidiMap.InfoWindowAdapter getInnerInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Only showing the window is blocked by infoWindowEnable; hideInfoWindow and isInfoWindowShown
     * do not check it.
     */
    public void showInfoWindow() {
        if (infoWindowEnable) {
            map.showInfoWindow(this);
        }
    }

    /** Which of two colliding markers the engine keeps. */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    /** The icon's rectangle on screen, or an empty one when there is no icon or position. */
    public Rect getScreenRect() {
        // Anchor fractions shift the icon so that the anchor lands on the projected point. For
        // example, a 40×60 icon with anchor (0.5, 1) at point (100, 200) gives left 80 and top
        // 140, so the rectangle is (80, 140, 120, 200) with its bottom centre on the point.
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap == null || position == null) {
            return new Rect();
        }
        // The position is projected on every call, so the rectangle follows the map's current
        // camera.
        Point p = map.getProjection().toScreenLocation(position);
        int left = Math.round(p.x - anchorU * bitmap.getWidth());
        int top = Math.round(p.y - anchorV * bitmap.getHeight());
        return new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    public Rect getBound() {
        return getScreenRect();
    }

    /** The icon's screen rectangle; the stand-in draws icons at the same size at every zoom. */
    @Override
    public android.graphics.RectF getPixel20Bound(float zoomLevel) {
        // zoomLevel is not read; the result is always the current screen rectangle as floats.
        return new android.graphics.RectF(getScreenRect());
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        // A second call returns here, so map.removeMarker and the removed listener run only once.
        if (removed) {
            return;
        }
        // The flag is set before the map and the listener are called, so a remove() reached again
        // from either of them returns at once.
        removed = true;
        map.removeMarker(this);
        if (removedListener != null) {
            removedListener.onMarkerRemoved(this);
        }
    }

    /** The marker's rect on the screen as floats, null when it is not placed. */
    public android.graphics.RectF getPixelRect() {
        // getScreenRect gives an empty Rect rather than null when the icon or position is missing,
        // so in that case this returns an empty RectF.
        android.graphics.Rect rect = getScreenRect();
        return rect == null ? null : new android.graphics.RectF(rect);
    }
}
