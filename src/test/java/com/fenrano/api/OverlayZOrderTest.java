package com.fenrano.api;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayZOrderTest {

    @Test
    public void levelDecidesFirstThenTheOverlaysOwnZIndex() {
        // A heat map (LEVEL_8) stays under a polygon (LEVEL_28) whatever z-index it is given.
        assertTrue(Overlay.calculateTrueZIndex(ZIndex.LEVEL_8, 500) < Overlay.calculateTrueZIndex(ZIndex.LEVEL_28, 0));
        assertTrue(Overlay.calculateTrueZIndex(ZIndex.LEVEL_9, 0) > Overlay.calculateTrueZIndex(ZIndex.LEVEL_8, 999));
        // Within one level the higher z-index draws above.
        assertTrue(Overlay.calculateTrueZIndex(ZIndex.LEVEL_28, 2) > Overlay.calculateTrueZIndex(ZIndex.LEVEL_28, 1));
    }
}
