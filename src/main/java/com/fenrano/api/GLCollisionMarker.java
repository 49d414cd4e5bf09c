/*
 * Wraps a map marker so that, once attach hands it a collision manager and an overlay template,
 * its display goes through that manager's collision handling; until then, and again after removal,
 * each override falls back to the base marker. attach builds the native overlay from the marker's
 * own state. onAdded registers that overlay and runs collision. Later texture and position changes
 * update the overlay through deferred canvas tasks. A display id of -2 marks the overlay as not
 * shown, and isDisplayed gates every manager update on it.
 */
package com.fenrano.api;

import com.didi.hawaii.mapsdkv2.core.overlay.GLMarker;
import com.didi.hawaii.mapsdkv2.jni.HWBSManager;
import com.didi.hawaii.mapsdkv2.jni.MapOverlay;
import com.didi.hawaii.mapsdkv2.jni.MapOverlayRect;
import com.didi.hawaii.mapsdkv2.jni.MapOverlayRectArray;
import com.didi.map.outer.model.LatLng;

/**
 * Carries the collision result read back from the manager and a flag that stops property reads
 * once a positive display id has been registered.
 */
public final class GLCollisionMarker extends GLMarker implements CollisionItem {
    private boolean collided;
    private HWBSManager hwbsManager;
    private MapOverlay overlay;
    private boolean registered = false;

    public GLCollisionMarker(MapContext viewManager, GLMarker.b opts) {
        super(viewManager, opts);
    }

    @Override
    public int[] getTextureSize() {
        // Returns {0,0} when no texture is set, otherwise the bitmap's pixel width and height.
        MapTexture texture = getTexture();
        if (texture != null){
            return new int[]{texture.getBitmap().getWidth(),texture.getBitmap().getHeight()};
        }
        return new int[]{0,0};
    }

    @Override
    public void onAdded(){
        if (hwbsManager != null){
            // Collision must run after the overlay is added and before properties are read, so
            // that the display id and collided flag reflect this overlay.
            hwbsManager.addOverlay(overlay);
            hwbsManager.handleCollision();
            refreshProperties();
        } else{
            super.onAdded();
        }
    }



    @Override
    public void setTexture(MapTexture texture){
        if (hwbsManager != null && texture != null){
            // The texture is stored at once, but the native rect is rebuilt later inside the
            // canvas task, which reads the field at run time and so picks up the latest texture.
            this.texture = texture;
            set(new CanvasTask(){
                @Override
                public void run(){
                    if (!isDisplayed()) return;
                    // Only slot 0 of the four-slot array is filled, matching the rect count of 1
                    // set in buildOverlay.
                    MapOverlayRectArray array = new MapOverlayRectArray(4);
                    MapOverlayRect rect = new MapOverlayRect();
                    rect.setAnchorX(GLCollisionMarker.this.anchorX);
                    rect.setAnchorY(GLCollisionMarker.this.anchorY);
                    rect.setWidth(GLCollisionMarker.this.texture.getBitmap().getWidth());
                    rect.setHeight(GLCollisionMarker.this.texture.getBitmap().getHeight());
                    rect.setName(GLCollisionMarker.this.texture.getName());
                    overlay.setShowInfo(GLCollisionMarker.this.texture.getName());
                    array.setitem(0, rect);
                    overlay.setRects(array.cast());
                    hwbsManager.updateOverlay(overlay);
                }
            });
        } else{
            super.setTexture(texture);
        }
    }

    @Override
    public void onRemove(){
        if (hwbsManager != null){
            // The manager is asked to remove the overlay only if it may still be shown, and the id
            // is reset to -2 only when removal reports success. The manager is cleared either way,
            // so later calls take the base-marker paths.
            if (mDisplayId != -2){
                boolean ret = hwbsManager.removeOverlay(Long.valueOf(getId()));
                if (ret){
                    mDisplayId = -2;
                }
            }
            hwbsManager = null;
        }
        super.onRemove();
    }

    @Override
    public void setPosition(final LatLng position){
        if (hwbsManager != null){
            if (position != null && !center.j(position)){
                center.i(position);
                set(new CanvasTask(){
                    @Override
                    public void run(){
                        if (!isDisplayed()) return;
                        // The cached overlay and the manager both get the new coordinates. Note
                        // that updateOverlayPosition takes longitude before latitude.
                        overlay.setLatitude(center.getLatitude());
                        overlay.setLongitude(center.getLongitude());
                        hwbsManager.updateOverlayPosition(Long.valueOf(GLCollisionMarker.this.getId()),center.getLongitude(),center.getLatitude());
                    }
                });
            }
        } else {
            super.setPosition(position);
        }

    }

    @Override
    public void attach(HWBSManager hwbsManager, MapOverlay overlay){
        this.hwbsManager = hwbsManager;
        // The texture must already be non-null here, since buildOverlay reads its name and bitmap
        // without a check.
        this.overlay = buildOverlay(overlay);
        this.attachToFrame(true);
    }

    @Override
    public void onFrameFinish(final boolean isFinish) {
        super.onFrameFinish(isFinish);
        // Runs after every frame, but refreshProperties does nothing once registered, so the id
        // query repeats only until the manager reports a display id above 0.
        refreshProperties();
    }

    private boolean isDisplayed(){
        return  hwbsManager != null && mDisplayId != -2;
    }

    // Reads the display id and collision state once and registers this marker under its display id.
    private void refreshProperties(){
        if (hwbsManager != null && !registered){
            int[] displayIdRef = new int[1];
            int[] collidedRef = new int[1];
            int[] collidedFastDispearRef = new int[1];
            hwbsManager.getOverlayProperty(Long.parseLong(getId()),displayIdRef,collidedRef,
                    collidedFastDispearRef);
            mDisplayId = displayIdRef[0];
            // Any value other than 1, including 0, counts as not collided.
            collided = collidedRef[0] == 1;
            if (mDisplayId > 0){
                mViewManager.registerDisplayId(mDisplayId,this);
                registered = true;
            }
        }
    }

    @Override
    public void updateOverlay(MapOverlay overlay){
        if (hwbsManager != null && overlay != null){
            // The stored overlay is rebuilt even when not displayed, so a later add uses the new
            // group and priority.
            this.overlay = buildOverlay(overlay);
            if (!isDisplayed()) return;
            hwbsManager.updateOverlay(this.overlay);
        }
    }

    private MapOverlay buildOverlay(MapOverlay param){
        MapOverlay newOverlay = new MapOverlay();
        newOverlay.setOverlayId(Long.valueOf(getId()));
        // Group id and priority come from the caller's template; id, type, collision type and
        // every per-marker field come from this marker.
        newOverlay.setType(0);
        newOverlay.setGroupId(param.getGroupId());
        newOverlay.setCollisionType(0);
        //对于个体状态参数来说 使用自己的状态
        newOverlay.setLongitude(center.getLongitude());
        newOverlay.setLatitude(center.getLatitude());
        newOverlay.setScaleX(scaleX);
        newOverlay.setScaleY(scaleY);
        newOverlay.setFixPosX(fixPosX);
        newOverlay.setFixPosY(fixPosY);
        newOverlay.setAngle(angle);
        newOverlay.setIsClockwise(isClockwise);
        newOverlay.setIsFastLoad(isFastLoad);
        newOverlay.setIsAvoidAnno(isAvoidAnno);
        newOverlay.setIsOrthographicProject(isOrthographicProject);
        newOverlay.setZIndex(calculateTrueZIndex(mLayer, zIndex));
        newOverlay.setAlpha(alpha);
        newOverlay.setVisible(visible);
        //对于公共配置参数来说 使用初始状态参数
        newOverlay.setPriority(param.getPriority());

        newOverlay.setShowInfo(texture.getName());
        newOverlay.setRectCnt(1);
        MapOverlayRectArray array = new MapOverlayRectArray(4);
        MapOverlayRect rect = new MapOverlayRect();
        rect.setAnchorX(anchorX);
        rect.setAnchorY(anchorY);
        rect.setWidth(texture.getBitmap().getWidth());
        rect.setHeight(texture.getBitmap().getHeight());
        rect.setName(texture.getName());
        array.setitem(0, rect);
        newOverlay.setRects(array.cast());
        return newOverlay;
    }
}
