package com.fenrano.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Draws new route lines out from their start: a line first shows its initial points, then grows point by point to
 * the whole route within DURATION_MS. Each route's running animation is its layer, kept by route id until it ends.
 * Runs on the UI thread, where the view adds its lines.
 */
class AnimationController {
    static final long DURATION_MS = 600L;

    private static final class Layer {
        final RouteLine line;
        final List<LatLng> points;
        final ValueAnimator animator;

        Layer(RouteLine line, List<LatLng> points, ValueAnimator animator) {
            this.line = line;
            this.points = points;
            this.animator = animator;
        }
    }

    private final Map<Long, Layer> layers = new HashMap<>();

    AnimationController(NavigationOverlay view, NaviController naviController) {
    }

    /**
     * Starts growing the line along the route from its first initCount points (at least two). A hidden line, or
     * a route with no more points than that, is left as drawn. A running animation of the same route ends first.
     */
    void start(RouteInfo2 route, boolean visible, int initCount, final RouteLine line) {
        if (route == null || line == null || !visible) {
            return;
        }
        // Null points are skipped, as the view skips them when it draws the line.
        final List<LatLng> points = new ArrayList<>();
        for (LatLng point : route.routePoints) {
            if (point != null) {
                points.add(point);
            }
        }
        int first = Math.max(2, initCount);
        if (points.size() <= first) {
            return;
        }
        final long routeId = line.getRouteId();
        removeRouteLayer(routeId);
        final ValueAnimator animator = ValueAnimator.ofInt(first, points.size());
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                line.setPoints(points.subList(0, (Integer) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Looked up by animator, as updateRouteLayer may have moved it to another id.
                Iterator<Layer> it = layers.values().iterator();
                while (it.hasNext()) {
                    if (it.next().animator == animator) {
                        it.remove();
                    }
                }
            }
        });
        layers.put(routeId, new Layer(line, points, animator));
        line.setPoints(points.subList(0, first));
        animator.start();
    }

    /** Ends every running animation with its line drawn whole. */
    void stop() {
        for (Layer layer : new ArrayList<>(layers.values())) {
            finish(layer);
        }
        layers.clear();
    }

    /** Drops every animation where it stands; the lines are being cleared. */
    void clearAll() {
        List<Layer> running = new ArrayList<>(layers.values());
        layers.clear();
        for (Layer layer : running) {
            layer.animator.cancel();
        }
    }

    /** Ends the animation of one route with its line whole; -1 ends them all. */
    void removeRouteLayer(long routeId) {
        if (routeId == -1L) {
            stop();
            return;
        }
        Layer layer = layers.remove(routeId);
        if (layer != null) {
            finish(layer);
        }
    }

    /** The route now goes by another id (the same line), so its animation moves to that id. */
    void updateRouteLayer(long routeId1, long routeId2) {
        Layer layer = layers.remove(routeId1);
        if (layer != null) {
            layers.put(routeId2, layer);
        }
    }

    private static void finish(Layer layer) {
        layer.animator.cancel();
        layer.line.setPoints(layer.points);
    }
}
