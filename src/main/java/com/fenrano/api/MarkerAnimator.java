/*
 * Moves a marker along batches of AnglePoint positions. addPoints turns each batch into a queue of
 * MoveStep legs. computeDurations merges or trims the legs and splits the total duration by
 * distance. playNext runs one leg at a time as a marker translate animation. All three are
 * sequenced through AnimationHandler messages on the main looper: MSG_RECALC after each batch,
 * MSG_PLAY when idle, and MSG_NEXT from each animation's end callback. The steps list is locked on
 * itself, marker pose access is locked on positionLock, and mIsAnimating marks a leg in flight.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

class MarkerAnimator {
    private MapMarker marker;
    private List<MoveStep> steps = new ArrayList<>();
    private int mDuration = 10000; // 总动画时长
    /**
     * Guards reads and writes of the marker's position and angle between addPoints and the
     * animation callbacks.
     */
    private byte[] positionLock = new byte[0];
    private boolean mIsAnimating = false; // 是否正在播放

    private AnimationHandler handler = new AnimationHandler();
    /**
     * Leg most recently taken by playNext; once the queue is empty, the next batch starts from its
     * end.
     */
    private MoveStep lastStep = null;
    /**
     * Set by reset; makes playNext apply the next leg it takes at once instead of animating it.
     */
    private boolean resetRequested = false;

    class AnimationHandler extends Handler {
        public static final int MSG_PLAY = 1;
        public static final int MSG_NEXT = 2;
        public static final int MSG_RECALC = 3;

        /**
         * Bound to the main looper, so recalculation and every play or advance run one after
         * another on that thread.
         */
        public AnimationHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    playNext();
                    break;
                case MSG_NEXT:
                    // A leg has finished, been skipped or found an empty queue. The flag is
                    // cleared and the next leg is taken; an empty queue leaves the animator idle
                    // until the next batch sends MSG_PLAY.
                    mIsAnimating = false;
                    synchronized (steps) {
                        if (steps.size() > 0) {
                            playNext();
                        }
                    }
                    break;
                case MSG_RECALC:
                    computeDurations();
                    break;
            }
        }
    }

    class MoveStep {
        public int duration;
        public LatLng startPos;
        public float startAngle;
        public LatLng endPos;
        public float endAngle;
        /**
         * Great-circle length from startPos to endPos; also the weight for this leg's share of the
         * duration.
         */
        public float distance;
        public boolean rotating;

        private MoveStep() {}
    }

    public MarkerAnimator(MapMarker marker) {
        this.marker = marker;
    }

    /**
     * 停止动画，等待素材
     */
    public void reset() {
        // Does not cancel a running animation; its end still sends MSG_NEXT, and the next batch
        // chains from lastStep.
        synchronized (steps) {
            steps.clear();
            resetRequested = true;
        }
    }

    public void setDuration(int ms) {
        mDuration = ms;
    }

    public void addPoints(List<AnglePoint> points) {
        if (points == null || points.size() == 0 || marker == null) {
            return;
        }

        synchronized (steps) {
            // 取得当前最开始的位置和角度
            LatLng start = null;
            // Chains from the tail of the queue, else the last played leg, else the marker's
            // present pose, so that legs connect.
            float startAngle = 0;
            if (steps.size() > 0) {
                MoveStep last = steps.get(steps.size() - 1);
                start = last.endPos;
                startAngle = last.endAngle;
            } else if (lastStep != null) {
                start = lastStep.endPos;
                startAngle = lastStep.endAngle;
            } else {
                synchronized (positionLock) {
                    start = marker.getPosition();
                    startAngle = marker.getRotateAngle();
                }
            }

            float endAngle = startAngle;
            for (int i = 0; i < points.size(); i++) {
                AnglePoint p = points.get(i);
                if (p != null && p.point != null) {
                    MoveStep step = new MoveStep();
                    step.startPos = start;
                    step.startAngle = startAngle;
                    step.endPos = p.point;
                    // Each leg's heading is the bearing of its own travel; a point's angle is kept
                    // only for the closing leg.
                    step.endAngle = AngleUtils.bearing(step.startPos, step.endPos);
                    step.distance = (float) GreatCircleUtils.distance(start.latitude, start.longitude, p.point.latitude, p.point.longitude);
                    endAngle = p.angle;
                    steps.add(step);

                    // 下一次的起始为前一次的终点
                    start = step.endPos;
                    startAngle = step.endAngle;
                }
            }

            // A closing zero-length leg turns in place to the last valid point's angle, or keeps
            // the start angle if no point was valid. Points A and B give legs start to A, A to B,
            // and B to B.
            MoveStep step = new MoveStep();
            step.startPos = start;
            step.startAngle = startAngle;
            step.endPos = start;
            step.endAngle = endAngle;
            steps.add(step);
        }

        /**
         * 把最新的可播放的数据重新计算
         */
        sendMessage(AnimationHandler.MSG_RECALC);
    }

    /**
     * Runs on the main thread through MSG_RECALC. A single leg gets the whole duration; otherwise
     * legs are merged down first and the duration is then split in proportion to distance.
     */
    private void computeDurations() {
        synchronized (steps) {

            if (steps.size() <= 1) {

                if (steps.size() == 1) {
                    MoveStep step = steps.get(0);
                    step.rotating = false;
                    step.duration = mDuration;
                }

                if (!mIsAnimating) {
                    sendMessage(AnimationHandler.MSG_PLAY);
                }

                return;
            }

            // Zeroed so the split below starts from a clean total.
            for (int i = 0; i < steps.size(); i++) {
                steps.get(i).rotating = false;
                steps.get(i).duration = 0;
            }

            // 合并短的路段
            mergeShortSegments();

            // 调整步数太多的情况
            if (steps.size() > 5) {
                // Merges legs shorter than a fifth of the longest. If more than 10 remain, the
                // threshold becomes a third, then a half, and finally only the last 10 are kept.
                mergeByDistance(5);
                if (steps.size() > 10) {
                    mergeByDistance(3);
                    if (steps.size() > 10) {
                        mergeByDistance(2);
                        if (steps.size() > 10) {
                            trimSegments();
                        }
                    }
                }
            }

            int total = 0;
            float maxDistance = 0;
            for (int i = 0; i < steps.size(); i++) {
                MoveStep step = steps.get(i);
                // 计算 step 是否需要旋转，以及旋转的时间
                float delta = AngleUtils.angleDelta(step.startAngle, step.endAngle);

                if (steps.size() <= 3) {
                    step.rotating = Math.abs((int) delta) > 10;
                } else if (steps.size() <= 5) {
                    step.rotating = Math.abs((int) delta) > 10 && (i == 0 || i == steps.size() - 1);
                } else {
                    step.rotating = Math.abs((int) delta) > 10 && i == steps.size() - 1;
                }
                step.rotating = false;
                if (step.rotating) {
                    step.duration = Math.abs((int) delta) * AngleUtils.ROTATION_STEP_FACTOR;
                }
                total += step.duration;
                maxDistance += step.distance;
            }

            // 调整剩下的动画 duration
            int dupDuration = mDuration - total;
            // Since rotating ends up false for every leg, each duration stays 0 and the whole
            // mDuration is shared by distance: 10000 over legs of 100 and 300 gives 2500 and 7500.
            // The int cast truncates, so the sum can fall slightly short, and zero-length legs get
            // 0.
            for (int i = 0; i < steps.size(); i++) {
                MoveStep step = steps.get(i);
                // With no distance at all, every leg keeps 0, and playNext passes each one
                // straight to MSG_NEXT.
                if (maxDistance != 0) {
                    step.duration = (int) (step.duration + dupDuration * step.distance / maxDistance);
                }
            }
        }

        /**
         * 如果正在显示，就不需要 post 消息
         */
        if (!mIsAnimating) {
            sendMessage(AnimationHandler.MSG_PLAY);
        }
    }

    /**
     * Walks backwards from the second-to-last leg, so removals keep lower indexes valid and the
     * closing leg is never removed. A leg under 10 in distance that turns more than 10 degrees is
     * folded into a neighbour. The first leg is folded into the next one's start; any other is
     * folded into the previous one's end, whose bearing and distance are recomputed.
     */
    private void mergeShortSegments() {
        // 合并短的路段
        for (int i = steps.size() - 2; i >= 0; i--) {
            MoveStep step = steps.get(i);
            if (step.distance < 10.0f && Math.abs((int) AngleUtils.angleDelta(step.startAngle, step.endAngle)) > 10) {
                if (i == 0) {
                    MoveStep nextStep = steps.get(1);
                    nextStep.startPos = step.startPos;
                    nextStep.startAngle = step.startAngle;
                    nextStep.distance = (float) GreatCircleUtils.distance(nextStep.startPos.latitude, nextStep.startPos.longitude, nextStep.endPos.latitude, nextStep.endPos.longitude);
                } else {
                    MoveStep prevStep = steps.get(i - 1);
                    prevStep.endPos = step.endPos;
                    prevStep.endAngle = AngleUtils.bearing(prevStep.startPos, prevStep.endPos);
                    prevStep.distance = (float) GreatCircleUtils.distance(prevStep.startPos.latitude, prevStep.startPos.longitude, prevStep.endPos.latitude, prevStep.endPos.longitude);
                }
                steps.remove(i);
            }
        }
    }

    private void trimSegments() {
        // Keeps the last 10 legs and stretches the earliest of them back to the very first start,
        // so the path still begins where it did. With 14 legs, index 4 is kept and indexes 3 to 0
        // are removed.
        MoveStep keepStep = steps.get(steps.size() - 10);
        keepStep.startPos = steps.get(0).startPos;
        keepStep.startAngle = steps.get(0).startAngle;
        keepStep.distance = (float) GreatCircleUtils.distance(keepStep.startPos.latitude, keepStep.startPos.longitude, keepStep.endPos.latitude, keepStep.endPos.longitude);

        for (int i = steps.size() - 11; i >= 0; i--) {
            steps.remove(i);
        }
    }

    /**
     * Same folding as mergeShortSegments but by length alone, against the longest leg measured
     * once beforehand: a longest of 500 with ratio 5 folds every leg under 100.
     */
    private void mergeByDistance(int ratio) {
        float maxDistance = maxDistance();

        for (int i = steps.size() - 2; i >= 0; i--) {
            MoveStep step = steps.get(i);
            if (step.distance < maxDistance / ratio) {
                if (i == 0) {
                    MoveStep nextStep = steps.get(1);
                    nextStep.startPos = step.startPos;
                    nextStep.startAngle = step.startAngle;
                    nextStep.distance = (float) GreatCircleUtils.distance(nextStep.startPos.latitude, nextStep.startPos.longitude, nextStep.endPos.latitude, nextStep.endPos.longitude);
                } else {
                    MoveStep prevStep = steps.get(i - 1);
                    prevStep.endPos = step.endPos;
                    prevStep.endAngle = AngleUtils.bearing(prevStep.startPos, prevStep.endPos);
                    prevStep.distance = (float) GreatCircleUtils.distance(prevStep.startPos.latitude, prevStep.startPos.longitude, prevStep.endPos.latitude, prevStep.endPos.longitude);
                }
                steps.remove(i);
            }
        }
    }

    /**
     * Needs a non-empty list; it is only called when more than 5 legs exist.
     */
    private float maxDistance() {
        float maxDistance = steps.get(0).distance;
        for (int i = 0; i < steps.size(); i++) {
            if (maxDistance < steps.get(i).distance) {
                maxDistance = steps.get(i).distance;
            }
        }
        return maxDistance;
    }

    private void playNext() {
        // Only the main thread runs this, so the flag keeps a second leg from starting while one
        // is in flight.
        if (mIsAnimating) {
            return;
        }

        MoveStep step = null;

        mIsAnimating = true;

        synchronized (steps) {
            while (true) {
                if (steps.size() == 0) {
                    // 不再动画
                    sendMessage(AnimationHandler.MSG_NEXT);
                    return;
                }
                step = steps.remove(0);
                lastStep = step;
                if (step != null) {
                    break;
                }
            }

            // 判断是否需要重置停止
            if (resetRequested) {
                // After reset, the first leg taken jumps straight to its end pose and play moves
                // on.
                synchronized (positionLock) {
                    if (marker != null) {
                        marker.setRotateAngle(step.endAngle);
                        marker.setPosition(step.endPos);
                    }
                }
                sendMessage(AnimationHandler.MSG_NEXT);
                resetRequested = false;
                return;
            }
        }

        animateMove(step.endPos, step.endAngle, step.duration);
    }

    /**
     * Sets the heading at once, then animates the position over duration with alpha held at 1. The
     * end callback snaps the marker to the exact target and angle, removes itself and sends
     * MSG_NEXT; ended guards against a repeated end call.
     */
    private void animateMove(final LatLng target, float angle, int duration) {
        if (target == null || marker == null || duration <= 0) {
            sendMessage(AnimationHandler.MSG_NEXT);
            return;
        }

        // 在这个方法中，angle 是 next 的角度
        AnimationSet animationSet = new AnimationSet(true);

        synchronized (positionLock) {
            marker.setRotateAngle(angle);
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(target);
        MarkerAlphaAnimation alphaAnimation = new MarkerAlphaAnimation(1.0f, 1.0f);
        animationSet.add(translateAnimation);
        animationSet.add(alphaAnimation);
        animationSet.setDuration(duration);
        marker.addAnimation(animationSet);
        marker.setAnimationListener(new MarkerAnimation.AnimationListener() {

            private boolean ended = false;

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                if (ended) {
                    return;
                }
                ended = true;

                synchronized (positionLock) {
                    if (marker != null) {
                        marker.setAnimationListener(null);
                        marker.setRotateAngle(angle);
                        marker.setPosition(target);
                    }
                }
                sendMessage(AnimationHandler.MSG_NEXT);
            }

        });
        marker.startAnimation();
    }

    /**
     * Turns in place for the angle change times 4, then moves for the time that remains. Start 0,
     * target 90 and duration 1000 give a 360 turn and a 640 move; if no time remains, the move is
     * skipped. When both angles are 0, the turn is skipped.
     */
    private void rotateThenMove(final LatLng target, final float angle, final int duration) {
        if (target == null || marker == null || duration <= 0) {
            sendMessage(AnimationHandler.MSG_NEXT);
            return;
        }

        // 原地旋转，再移动
        float startAngle = 0;
        synchronized (positionLock) {
            startAngle = marker.getRotateAngle();
        }

        if (startAngle == 0 && angle == 0.0f) {
            marker.setRotateAngle(angle);
            animateTranslate(target, duration);
            return;
        }

        final int rotateDuration = Math.abs((int) AngleUtils.angleDelta(startAngle, angle)) * AngleUtils.ROTATION_STEP_FACTOR;

        RotateAnimation rotate = new RotateAnimation(startAngle, angle, 0, 0, -1);
        MarkerAlphaAnimation alpha = new MarkerAlphaAnimation(1.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.add(rotate);
        animationSet.add(alpha);
        animationSet.setDuration(rotateDuration);
        marker.addAnimation(animationSet);
        marker.setAnimationListener(new MarkerAnimation.AnimationListener() {
            private boolean ended = false;

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                if (ended) {
                    return;
                }
                ended = true;

                synchronized (positionLock) {
                    if (marker != null) {
                        marker.setAnimationListener(null);
                        marker.setRotateAngle(angle);
                    }
                }
                animateTranslate(target, duration - rotateDuration);
            }

        });
        marker.startAnimation();
    }


    /**
     * Moves without touching the angle; the end callback sets the exact target and sends MSG_NEXT.
     */
    private void animateTranslate(final LatLng target, final int duration) {
        if (target == null || marker == null || duration <= 0) {
            sendMessage(AnimationHandler.MSG_NEXT);
            return;
        }

        TranslateAnimation translate = new TranslateAnimation(target);
        MarkerAlphaAnimation alpha = new MarkerAlphaAnimation(1.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.add(translate);
        animationSet.add(alpha);
        animationSet.setDuration(duration);
        marker.addAnimation(animationSet);
        marker.setAnimationListener(new MarkerAnimation.AnimationListener() {
            private boolean ended = false;

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                if (ended) {
                    return;
                }
                ended = true;

                synchronized (positionLock) {
                    marker.setAnimationListener(null);
                    marker.setPosition(target);
                }
                sendMessage(AnimationHandler.MSG_NEXT);

            }

        });
        marker.startAnimation();
    }

    /**
     * Drops a message whose kind is already queued, so several batches that arrive before the main
     * thread runs share one recalculation.
     */
    private void sendMessage(int msg) {
        if (!handler.hasMessages(msg)) {
            handler.sendEmptyMessage(msg);
        }
    }

}
