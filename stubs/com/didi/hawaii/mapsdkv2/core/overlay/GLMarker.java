// Stand-in for the map engine's GL marker overlay (com.didi.hawaii.mapsdkv2.core.overlay.GLMarker, not in the tree):
// a marker on the map canvas with its position, texture, anchor, angle and flags; every change reaches the canvas
// as a canvas task. The plain renderer draws nothing.
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.jni.HWBSManager;
import com.didi.hawaii.mapsdkv2.jni.MapOverlay;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.fenrano.api.CanvasTask;
import com.fenrano.api.MapContext;
import com.fenrano.api.MapTexture;
import com.fenrano.api.Overlay;
import com.fenrano.api.ZIndex;

import java.util.concurrent.atomic.AtomicLong;

public class GLMarker extends Overlay {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** The marker's position; i sets it, j tells whether it is the given one. */
    public static final class Center {
        private double latitude;
        private double longitude;

        public void i(LatLng latLng) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }

        public boolean j(LatLng latLng) {
            return latitude == latLng.latitude && longitude == latLng.longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /** The map the marker is on, as the marker registers with it. */
    public static final class ViewManager {
        private final MapContext context;

        ViewManager(MapContext context) {
            this.context = context;
        }

        public void registerDisplayId(int displayId, Overlay overlay) {
            context.setDisplayChild(displayId, overlay);
        }
    }

    /** The marker's options. */
    public static class b extends OverlayOptions {
        private final Center center = new Center();
        private MapTexture texture;
        private float angle;
        private float anchorX = 0.5f;
        private float anchorY = 0.5f;
        private boolean avoidAnno;
        private boolean fastLoad;

        /** Position, longitude first. */
        public void i(double longitude, double latitude) {
            center.i(new LatLng(latitude, longitude));
        }

        public void setTexture(MapTexture texture) {
            this.texture = texture;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void aq(boolean avoidAnno) {
            this.avoidAnno = avoidAnno;
        }

        public void ar(boolean fastLoad) {
            this.fastLoad = fastLoad;
        }

        public void a(Integer zIndex) {
            setZIndex(zIndex);
        }
    }

    protected final ViewManager mViewManager;
    protected final Center center = new Center();
    protected MapTexture texture;
    protected float anchorX;
    protected float anchorY;
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float fixPosX;
    protected float fixPosY;
    protected float angle;
    protected boolean isClockwise = true;
    protected boolean isFastLoad;
    protected boolean isAvoidAnno;
    protected boolean isOrthographicProject;
    protected boolean visible = true;
    private final String id = String.valueOf(NEXT_ID.getAndIncrement());
    private boolean frameAttached;

    public GLMarker(MapContext viewManager, b options) {
        super(viewManager, options, ZIndex.LEVEL_24, false);
        mViewManager = new ViewManager(viewManager);
        apply(options);
    }

    private void apply(b options) {
        center.i(new LatLng(options.center.getLatitude(), options.center.getLongitude()));
        texture = options.texture;
        angle = options.angle;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        isAvoidAnno = options.avoidAnno;
        isFastLoad = options.fastLoad;
        zIndex = options.getzIndex();
    }

    public String getId() {
        return id;
    }

    public MapTexture getTexture() {
        return texture;
    }

    public LatLng getPosition() {
        return new LatLng(center.getLatitude(), center.getLongitude());
    }

    public float getAngle() {
        return angle;
    }

    public int[] getTextureSize() {
        return texture != null && texture.getBitmap() != null
                ? new int[]{texture.getBitmap().getWidth(), texture.getBitmap().getHeight()} : new int[]{0, 0};
    }

    /** The marker's screen point. */
    public int[] getScreenPoints() {
        float[] p = toScreenLocationSafe(getPosition());
        return new int[]{(int) p[0], (int) p[1]};
    }

    public LatLngBounds getGeoBound() {
        return null;
    }

    @Override
    public void onAdded() {
        int[] size = getTextureSize();
        mDisplayId = mMapCanvas.addMarker(center.getLatitude(), center.getLongitude(), textureName(), anchorX, anchorY,
                angle, alpha, scaleX, calculateTrueZIndex(mLayer, zIndex), size[0], size[1], 0f, false, visible,
                isOrthographicProject, false, false, false, 0, angle, false, false, null, isAvoidAnno);
    }

    @Override
    public void onRemove() {
        if (mDisplayId >= 0) {
            mMapCanvas.removeOverlay(mDisplayId);
        }
        mDisplayId = -2;
    }

    private String textureName() {
        return texture != null ? texture.getName() : null;
    }

    public void setPosition(final LatLng position) {
        if (position == null) {
            return;
        }
        center.i(position);
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setPosition(mDisplayId, position);
            }
        });
    }

    public void setAngle(final float angle) {
        this.angle = angle;
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setRotation(mDisplayId, angle);
            }
        });
    }

    public void setTexture(MapTexture texture) {
        this.texture = texture;
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setIcon(mDisplayId, textureName(), anchorX, anchorY);
            }
        });
    }

    @Override
    protected void onUpdateOption(OverlayOptions options) {
        if (options instanceof b) {
            apply((b) options);
            setPosition(getPosition());
            setAngle(angle);
            setTexture(texture);
        }
    }

    @Override
    protected void onSetAlpha(float alpha) {
        this.alpha = alpha;
        mMapCanvas.setAlphaValue(mDisplayId, alpha);
    }

    @Override
    protected void onSetVisible(boolean visible) {
        this.visible = visible;
        mMapCanvas.setVisibleFlag(mDisplayId, visible);
    }

    /** The marker is drawn by the collision manager; the GL marker has nothing to hand it. */
    public void attach(HWBSManager manager, MapOverlay overlay) {
    }

    public void updateOverlay(MapOverlay overlay) {
    }

    /** Asks for onFrameFinish after each drawn frame. */
    public void attachToFrame(boolean attach) {
        frameAttached = attach;
    }

    public void onFrameFinish(boolean isFinish) {
    }
}
