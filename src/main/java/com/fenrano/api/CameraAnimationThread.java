/*
 * Animates the map camera on a dedicated thread. Each frame it pulls keyframes from a
 * CameraProvider. When the provider is ready, it executes the newest keyframe at once; otherwise
 * it interpolates center, rotation and scale between previousCamera and currentCamera by their
 * endTime and passes the result to the OnMapAutoCameraExecutor. Both keyframes are shared with the
 * executor's end callbacks under mLock. The waiting flag on waitLock holds the loop after each
 * dispatched frame until an end callback fires or one second passes. Pause, resume and wakeUp
 * release a loop blocked in waitForCamera.
 */
package com.fenrano.api;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

public class CameraAnimationThread extends Thread {
    private static final int MAX_FPS = 60;
    private static final int DEFAULT_INTERVAL = 16;

    private MapAutoCameraDescriptor currentCamera;
    private MapAutoCameraDescriptor previousCamera;

    private OnMapAutoCameraExecutor executor;
    private CameraProvider provider;
    private CameraListener listener;

    /**
     * Guards currentCamera, previousCamera and paused; waitForCamera blocks on it until pause,
     * resume, wakeUp or an interrupt.
     */
    private Object mLock = new byte[0];
    private boolean running; // 运行状态
    private boolean paused; // 暂停状态
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * With waiting, forms a per-frame handshake: a pass sets waiting before drawing, and the next
     * pass blocks up to one second unless an end callback, waitForCamera or the not-yet-started
     * branch has cleared it.
     */
    private Object waitLock = new byte[0];
    private boolean waiting = false;
    private int frameInterval = DEFAULT_INTERVAL;

    public CameraAnimationThread(OnMapAutoCameraExecutor executor, CameraProvider provider, CameraListener listener) {
        this.executor = executor;
        this.provider = provider;
        this.listener = listener;
        // The thread starts as soon as it is constructed; Thread.start may run only once, so a
        // second startAnimating call throws IllegalThreadStateException.
        startAnimating();
    }

    public void setFrameRate(int fps) {
        if (fps > 0 && fps <= MAX_FPS) {
            frameInterval = 1000 / fps;
        }
    }

    public void resetFrameRate() {
        frameInterval = DEFAULT_INTERVAL;
    }

    public void clear() {
        synchronized (mLock) {
            currentCamera = null;
            previousCamera = null;
            paused = false;
        }
    }

    public void startAnimating() {
        running = true;
        start();
    }

    public void stopAnimating() {
        running = false;
        interrupt();
    }

    public boolean isRunning() {
        return running;
    }

    public void pauseAnimating() {
        synchronized (mLock) {
            paused = true;
            mLock.notifyAll();
        }
    }

    public void resumeAnimating() {
        synchronized (mLock) {
            paused = false;
            mLock.notifyAll();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isAnimating() {
        return running && !paused;
    }

    public void wakeUp() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (running) {
            // If the previous pass left waiting set, this pass only waits for an end callback or
            // the timeout, then starts over without drawing.
            synchronized (waitLock){
                if (waiting) {
                    try {
                        waitLock.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                    waiting = false;
                    continue;
                } else {
                    waiting = true;
                }
            }
            synchronized (mLock) {
                // When the provider is ready, its newest camera is executed as it is, with no
                // interpolation, and endTime is stamped with the current time.
                if (provider != null && provider.isReady() && !paused) {
                    if (provider.hasNewCamera()) {
                        MapAutoCameraDescriptor camera = provider.getNewCamera();
                        if (camera != null && camera.center != null) {
                            currentCamera = camera;
                        }
                    }

                    if (currentCamera != null && currentCamera.center != null) {
                        // 如果是当前的 Camera 就直接执行动画
                        currentCamera.endTime = HWSystem.currentTime();
                        previousCamera = currentCamera;
                        executor.executeAction(currentCamera, newFinishListener(currentCamera));
                        // Skips the frame sleep; the next pass blocks on waitLock until the finish
                        // listener fires.
                        continue;
                    }
                }

                long current = HWSystem.currentTime();
                advanceCameras(current);

                if (previousCamera == null && currentCamera != null) {
                    // Without a start keyframe, the executor's context camera becomes the
                    // interpolation start.
                    previousCamera = executor.getContextParam();
                }

                // A start keyframe that ends later than both now and the target makes the target
                // stale, so the target is dropped.
                if (previousCamera != null && previousCamera.endTime > current && currentCamera != null && previousCamera.endTime > currentCamera.endTime) {
                    currentCamera = null;
                }

                // Nothing to move between, the same keyframe at both ends, or paused: block until
                // notified.
                if (currentCamera == null || previousCamera == null || currentCamera.equals(previousCamera) || paused) {
                    waitForCamera();
                } else if (previousCamera.endTime > current || previousCamera.endTime > currentCamera.endTime) {
                    // 起点时间未到
                    synchronized (waitLock) {
                        // Clearing waiting lets the next pass run right after the frame sleep,
                        // polling until the start time arrives.
                        waiting = false;
                    }
                } else {
                    // 以时间为起点的插值器百分比
                    float distanceInterpolateFactor;

                    // Progress is the elapsed share of the span between the two endTimes: previous
                    // 1000, current 1500 and now 1250 give 0.5. A target already reached, or a
                    // zero span that would divide by zero, uses 1.1 to force the final step.
                    if (currentCamera.endTime <= current || currentCamera.endTime == previousCamera.endTime) {
                        distanceInterpolateFactor = 1.1f;
                    } else {
                        distanceInterpolateFactor = (current - previousCamera.endTime) / (float) (currentCamera.endTime - previousCamera.endTime);
                    }

                    if (distanceInterpolateFactor >= 1.0f) {
                        // On reaching the target, it is stamped with now, becomes the start of the
                        // next span, and is executed with the finish listener, which clears
                        // currentCamera once that animation ends.
                        currentCamera.endTime = current;
                        previousCamera = currentCamera;
                        executor.executeAction(currentCamera, newFinishListener(currentCamera));
                    } else {
                        MapAutoCameraDescriptor cam = interpolateCamera(distanceInterpolateFactor);
                        if (cam != null) {
                            cam.targetIndex = currentCamera.index;
                            executor.executeAction(cam, newMoveEndListener(cam));
                        } else {
                            waitForCamera();
                        }
                    }
                }
            }

            try {
                Thread.sleep(frameInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Builds one intermediate camera. Its center follows the distance factor, while rotation and
     * scale run on their own shorter clocks from previousCamera.endTime, so they can finish first.
     * Returns null when either keyframe or center is missing.
     */
    private MapAutoCameraDescriptor interpolateCamera(float distanceInterpolateFactor) {
        if (previousCamera == null || currentCamera == null || previousCamera.center == null || currentCamera.center == null) {
            return null;
        }

        MapAutoCameraDescriptor inner = new MapAutoCameraDescriptor();

        if (previousCamera.index >= 0 && currentCamera.index >= 0) {
            if (previousCamera.center.latitude == currentCamera.center.latitude && previousCamera.center.longitude == currentCamera.center.longitude) {
                inner.index = currentCamera.index;
            } else {
                inner.index = previousCamera.index;
            }
        }

        // Rotation time is the normalized angle change times 4, capped at the span. A normalized
        // change of 90 gives 360, so with 500 available, at 180 elapsed the angle is halfway. A
        // zero duration with time elapsed divides to Infinity and takes the snap branch.
        long rotationDuration = (long) (Math.abs(MathUtils.normalizeAngle(currentCamera.rotateAngle - previousCamera.rotateAngle)) * AngleUtils.ROTATION_STEP_FACTOR);

        rotationDuration = Math.min(rotationDuration, currentCamera.endTime - previousCamera.endTime);
        float angleInterpolateFactor = (float) (HWSystem.currentTime() - previousCamera.endTime) / rotationDuration;

        if (angleInterpolateFactor >= 1.0f) {
            inner.rotateAngle = currentCamera.rotateAngle;
        } else {
            float interpolateRotate = mInterpolator.getInterpolation(angleInterpolateFactor);
            inner.rotateAngle = previousCamera.rotateAngle + interpolateRotate * MathUtils.normalizeAngle(currentCamera.rotateAngle - previousCamera.rotateAngle);
        }

        // A zero scale on either side leaves the frame's scale untouched; scale time is capped at
        // 720.
        if (currentCamera.scale != 0.0f && previousCamera.scale != 0.0f) {
            long scaleDuration = Math.min(AngleUtils.MAX_SCALE_DURATION, currentCamera.endTime - previousCamera.endTime);
            float scaleInterpolateFactor = (float) (HWSystem.currentTime() - previousCamera.endTime) / scaleDuration;

            if (scaleInterpolateFactor >= 1.0f) {
                inner.scale = currentCamera.scale;
            } else {
                // 缩放级别应该是对数插值
                float interpolateScale = mInterpolator.getInterpolation(scaleInterpolateFactor);
                // Interpolates the base-2 exponent, giving a geometric path: scales 1 and 4 at t
                // 0.5 give 2^1 = 2, not 2.5.
                double S1 = Math.log10(previousCamera.scale) / Math.log10(2);
                double S2 = Math.log10(currentCamera.scale) / Math.log10(2);
                inner.scale = (float) Math.pow(2, (1.0f - interpolateScale) * S1 + interpolateScale * S2);
            }
        }

        float interpolateDistance = mInterpolator.getInterpolation(distanceInterpolateFactor);

        LatLngInterpolator latLngInterpolator = new LatLngInterpolator();
        inner.center = latLngInterpolator.interpolate(interpolateDistance, previousCamera.center, currentCamera.center);

        return inner;
    }

    /**
     * Blocks with no timeout while holding mLock; wait releases the monitor, so pause, resume,
     * wakeUp and the finish listener can proceed. Afterwards it clears waiting, so the next pass
     * does not also block on waitLock.
     */
    private void waitForCamera() {
        synchronized (mLock) {
            try {
                mLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        synchronized (waitLock){
            waiting = false;
            waitLock.notify();
        }
    }

    private MarkerAnimation.AnimationListener newMoveEndListener(final MapAutoCameraDescriptor inner) {
        return new MarkerAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                synchronized (waitLock){
                    waiting = false;
                    waitLock.notify();
                }
                if (listener != null) {
                    listener.onMoveEnd(inner);
                }
            }
        };
    }

    /**
     * Besides ending the frame wait, it clears currentCamera only if it is still this same object,
     * so a newer keyframe adopted meanwhile survives.
     */
    private MarkerAnimation.AnimationListener newFinishListener(final MapAutoCameraDescriptor inner) {
        return new MarkerAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                synchronized (waitLock){
                    waiting = false;
                    waitLock.notify();
                }
                synchronized (mLock) {
                    if (currentCamera == inner) {
                        currentCamera = null;
                    }
                }
                if (listener != null) {
                    listener.onFinish(inner);
                }
            }
        };
    }

    /**
     * Drains stale keyframes: it keeps advancing while the provider supplied one and stops at the
     * first currentCamera whose endTime is still ahead.
     */
    private void advanceCameras(long now) {
        while (updateCameraQueue(now)) {
            if (currentCamera != null && currentCamera.endTime > now) {
                return;
            }
        }
    }

    /**
     * Takes at most one camera, and only when there is no current keyframe, its index is negative,
     * or it has already ended. Returns true whenever a camera was taken, even a null, duplicate or
     * expired one, so advanceCameras keeps draining.
     */
    private boolean updateCameraQueue(long now) {
        boolean ret = false;

        if (currentCamera == null || currentCamera.index < 0 || currentCamera.endTime < now) {
            if (provider != null && provider.hasNewCamera()) {
                MapAutoCameraDescriptor newCamera = provider.getCamera();
                ret = true;

                if (newCamera != null && !newCamera.equals(currentCamera)) {
                    // A negative index or an empty current slot is adopted at once, restarting
                    // from the executor's context camera when needed.
                    if (newCamera.index < 0 || currentCamera == null) {
                        currentCamera = newCamera;
                        if (currentCamera.index < 0 || previousCamera == null) {
                            previousCamera = executor.getContextParam();
                        }
                        return ret;
                    }

                    if (newCamera.endTime < now) {
                        return true;
                    }

                    if (currentCamera.index < 0) {
                        currentCamera = newCamera;
                        previousCamera = executor.getContextParam();
                    } else if (newCamera.index == currentCamera.index) {
                        if (previousCamera != null && currentCamera != null && currentCamera.endTime < now) {
                            previousCamera = currentCamera;
                            previousCamera.endTime = Math.max(previousCamera.endTime, now - frameInterval);
                        } else {
                            previousCamera = currentCamera;
                            previousCamera.endTime = Math.max(previousCamera.endTime, now - frameInterval);
                        }
                        currentCamera = newCamera;
                    } else if (currentCamera.index == newCamera.index + 1) {
                        previousCamera = currentCamera;
                        previousCamera.endTime = Math.max(previousCamera.endTime, now - frameInterval);
                        currentCamera = newCamera;
                    } else {
                        previousCamera = currentCamera;
                        previousCamera.endTime = Math.max(previousCamera.endTime, now - frameInterval);
                        currentCamera = newCamera;
                    }
                }
            }
        }
        return ret;
    }
}
