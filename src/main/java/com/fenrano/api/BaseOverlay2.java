/*
 * Fixes an overlay's draw level at LEVEL_24, passing false for the final constructor flag.
 */
package com.fenrano.api;

public abstract class BaseOverlay2 extends Overlay {

    public BaseOverlay2(MapContext mapContext, Overlay.OverlayOptions options) {
        super(mapContext, options, ZIndex.LEVEL_24, false);
    }

}
