/*
 * Adapts a Glide CustomTarget for Bitmap loads to a plain callback interface. Each of the three
 * load events (cleared, ready, failed) is forwarded unchanged to the callback given at
 * construction; with a null callback, every event becomes a no-op.
 */
package com.didi.nav.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class DLiveMarkerTarget extends CustomTarget<Bitmap> {

    public interface ResourceCallback {
        void onLoadCleared(Drawable placeholder);

        void onResourceReady(Bitmap resource,
                             Transition<? super Bitmap> transition);

        void onLoadFailed(Drawable errorDrawable);
    }

    /**
     * Set once in the constructor and never replaced, so every event from this target reaches the
     * same callback.
     */
    private final ResourceCallback resourceCallback;

    public DLiveMarkerTarget(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The null check lets a target be built without a listener, for example to start a load
        // whose result is ignored.
        if (resourceCallback != null) {
            resourceCallback.onLoadCleared(placeholder);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource,
                                Transition<? super Bitmap> transition) {
        // The resource and transition are passed through as Glide delivered them, with no copy or
        // scaling.
        if (resourceCallback != null) {
            resourceCallback.onResourceReady(resource, transition);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (resourceCallback != null) {
            resourceCallback.onLoadFailed(errorDrawable);
        }
    }

}
