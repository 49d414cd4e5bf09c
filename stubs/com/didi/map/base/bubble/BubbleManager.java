// Stand-in for the map engine's bubble manager (com.didi.map.base.bubble.BubbleManager, not in the tree): keeps the
// bubbles on the map by id and the bitmap loaders by name. The plain renderer draws no bubble, so none collides.
package com.didi.map.base.bubble;

import java.util.LinkedHashMap;
import java.util.Map;

public class BubbleManager {

    private final Map<Long, Bubble> bubbles = new LinkedHashMap<>();
    private final Map<String, BaseBubbleBitmapLoader> loaders = new LinkedHashMap<>();

    /** Each bubble type collides within its own class. */
    public static int getCollisionType(int type) {
        return 1 << type;
    }

    public synchronized void registerBitmapLoader(String name, BaseBubbleBitmapLoader loader) {
        loaders.put(name, loader);
    }

    public synchronized void unregisterBitmapLoader(String name) {
        loaders.remove(name);
    }

    public synchronized void addBubble(Bubble bubble) {
        bubbles.put(bubble.getId(), bubble);
    }

    public synchronized void updateBubble(Bubble bubble) {
        bubbles.put(bubble.getId(), bubble);
    }

    public synchronized void removeBubble(long id) {
        bubbles.remove(id);
    }

    /** Nothing is drawn, so no bubble hides another. */
    public void handleBubbleCollision() {
    }

    /** Writes the id of each bubble it keeps. */
    public void dumpInspectInfo(com.fenrano.api.InspectHelper helper) throws java.io.IOException, org.json.JSONException {
        for (Long id : bubbles.keySet()) {
            helper.write("Bubble", new org.json.JSONObject().put("id", id));
        }
    }

    /** The bubbles on the map, in the order they came. */
    public synchronized java.util.List<Bubble> getBubbles() {
        return new java.util.ArrayList<>(bubbles.values());
    }

    /** The bitmap the loader registered under the name draws for the bubble's rect, as the engine asks for it; null without such a loader. */
    public synchronized android.graphics.Bitmap loadBitmap(String loaderName, Bubble bubble, int index) {
        BaseBubbleBitmapLoader loader = loaders.get(loaderName);
        return loader == null ? null : loader.loadBitmap(bubble, index);
    }
}
