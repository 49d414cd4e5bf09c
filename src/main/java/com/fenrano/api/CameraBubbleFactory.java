package com.fenrano.api;

import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;

import java.util.Collections;

/**
 * Builds the camera distance bubbles and picks the side they stand on.
 */
public final class CameraBubbleFactory {
    public static final String NAME = "CameraDistanceBubbleBitmapLoader";
    /** Side of the collision square a distance bubble keeps free around its camera. */
    public static final int BUBBLE_SIZE = 48;

    private CameraBubbleFactory() {
    }

    /**
     * The first bubble of a run stands away from the nearer screen edge: a camera on the left half gets a bubble to
     * its right (direction 2), one on the right half a bubble to its left (direction 1).
     */
    public static void assignDirection(DidiMap map, NavigationCameraDescriptor camera) {
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(camera.mapPoint);
        if (geoPoint == null) {
            return;
        }
        DoublePoint screen = map.toScreentLocation(geoPoint);
        camera.direction = screen.x < map.getWidth() / 2f ? 2 : 1;
    }

    public static Bubble createDistanceBubble(DistanceBubbleBitmapLoader loader, NavigationCameraDescriptor camera, int type, boolean night) {
        return createDistanceBubble(loader, camera, type, null, night);
    }

    public static Bubble createDistanceBubble(DistanceBubbleBitmapLoader loader, NavigationCameraDescriptor camera, int type, Bubble bubble, boolean night) {
        return buildBubble(NAME, loader, camera, type, bubble, night);
    }

    /**
     * Fills the given bubble, or a new one, with one rect drawn by the named loader: the camera's image and distance
     * text, anchored at the corner of its side (direction 1 right, 2 left, else centred). Null without a position.
     */
    static Bubble buildBubble(String loaderName, DistanceBubbleBitmapLoader loader, NavigationCameraDescriptor camera,
                              int type, Bubble bubble, boolean night) {
        if (camera == null || camera.mapPoint == null) {
            return null;
        }
        if (bubble == null) {
            bubble = new Bubble(new MapMarkerOptions(camera.mapPoint));
        }
        bubble.setTag("camera_bubble");
        bubble.position(camera.mapPoint);
        bubble.setzIndex(11);
        bubble.setType(type);
        bubble.setCollisionType(BubbleManager.getCollisionType(type));
        bubble.setPriority(500);
        CameraBubbleInfo info = new CameraBubbleInfo(bubble.getId(), loaderName);
        info.setCameraName(camera.fileName);
        info.setTexts(new String[]{camera.describe});
        info.setDistance(camera.distance);
        info.setNight(night);
        info.setNotingDirection(camera.direction);
        info.setShowRemark(camera.loadedFlag);
        info.setRemark(camera.extraText);
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        rect.anchorX = camera.direction == 1 ? 1.0f : camera.direction == 2 ? 0.0f : 0.5f;
        rect.anchorY = camera.direction == 1 || camera.direction == 2 ? 1.0f : 0.5f;
        int[] size = loader.getBubbleSize(info);
        rect.width = size[0];
        rect.height = size[1];
        rect.resourcePaths = info;
        bubble.updateOverlayRectList(Collections.singletonList(rect));
        return bubble;
    }
}
