/*
 * Turns traffic-light countdown data into once-per-second light, seconds and position updates for
 * a listener, timed by the wall-clock second of the day. onLightEvent routes show, update and hide
 * events. schedulePhase finds the phase that matches the current time and starts a PhaseTimer,
 * which counts down green, yellow or red segments and calls sendLightUpdate on each tick. When a
 * red segment ends, or when a tick arrives more than two seconds late, schedulePhase runs again
 * from the clock. displayState, redSeen and cycleEnded are shared by the controller and its timer.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.hawaii.basic.HandlerTimerAccurate;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.TimeTips;
import com.fenrano.api.TrafficLightCountdownData.TrafficLightHideReason;
import com.fenrano.api.TrafficLightCountdownData.TrafficLightsPhase;
import com.fenrano.api.TrafficLightInfo.TrafficLightInfoBuilder;

public class TrafficLightController extends AbstractLightDisplay {
    private static final int MAX_FAIL_COUNT = 3;
    /**
     * Largest gap between ticks, by elapsedRealtime, before the countdown is rebuilt from the
     * clock instead of continuing.
     */
    private static final long RESTART_THRESHOLD_MS = 2000;
    /**
     * Holds only the delayed reschedule posted by updatePhase, which destroy removes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one timer is running at a time: every path that creates a timer stops the old one
     * first.
     */
    private PhaseTimer phaseTimer;
    private TrafficLightCountdownData lightData;
    /**
     * Set once a red tick is sent; for version-one data it opens the green gate in PhaseTimer.
     * Show, hide and destroy reset it.
     */
    private boolean redSeen = false;
    /**
     * True after a red segment ends; it is passed as redLightWillGreen so the next green tick is
     * marked as passed, and is then cleared.
     */
    private boolean cycleEnded = false;
    /**
     * elapsedRealtime of the last sent tick; 0 turns off the gap check, which is how
     * stopPhaseTimer exempts the first tick of a fresh timer.
     */
    private long lastUpdateTime;
    private int lightIdx;
    /**
     * False when the resource path was empty on the last tick, which forces the next sent update
     * to be a show (state 1).
     */
    private boolean resSent = false;
    /**
     * Set by a gap restart so the next info carries needUpdate; cleared once that info is sent.
     */
    private boolean restarted = false;

    public TrafficLightController(int lightIdx) {
        this.lightIdx = lightIdx;
    }

    /**
     * Removes the pending delayed reschedule, stops the timer and returns to state 0 without
     * notifying the listener or reporting.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        stopPhaseTimer();
        displayState = 0;
        redSeen = false;
        cycleEnded = false;
    }

    /**
     * @param event <pre>
     * 处理正式数据，提供了list里面选择
     * 展示时，根据当前时间匹配当前信号周期
     * 如果有相邻周期自动切换至相邻周期
     * 更新时，只更新countdown数据，周期匹配了立刻更新
     * 没匹配上等待下次匹配
     * 周期时间差大于3s，进行更新</pre>
     */
    public void onLightEvent(TrafficLightEvent event) {
        if (event == null) {
            log("update-newEvent=null");
            return;
        }

        // Status 1 shows and 2 updates; status 3 reports before hiding, because hide stops the
        // timer whose light and seconds the report reads. Any other status is ignored.
        if (1 == event.status) {
            showPhase(event.trafficLight);
        } else if (3 == event.status) {
            hidePhase(event.getHideReason());
            hide();
        } else if (2 == event.status) {
            updatePhase(event.trafficLight);
        }
    }

    private void showPhase(TrafficLightCountdownData data) {
        if (data == null) {
            return;
        }

        log("show:" + data.toString());
        // Empty phase lists are ignored, so the current display stays as it was.
        if (CollectionUtils.isEmpty(data.phases)) {
            log("show-empty");
            return;
        }

        // The previous display is hidden (the listener gets state 3) before the new data starts,
        // so the first tick is sent as a show.
        hideLastPhase();
        if (phaseTimer != null) {
            phaseTimer.stop();
            phaseTimer = null;
        }
        redSeen = false;
        cycleEnded = false;
        lightData = data;
        schedulePhase();
    }

    /**
     * Stops the timer and hides the display if it was showing; displayState ends at 3 even when
     * nothing was shown.
     */
    private void hide() {
        log("hide");
        redSeen = false;
        cycleEnded = false;
        stopPhaseTimer();
        handleNoFitPhase();
        displayState = 3;
    }

    private void hidePhase(TrafficLightHideReason reason) {
        log("hideToOmega:" + isShowing() + " " + reason);
        // Reports only while showing; light, seconds and red duration come from the running timer,
        // falling back to 0 when there is no timer.
        if (isShowing()) {
            int lightNow = phaseTimer == null ? 0 : phaseTimer.currentLight;
            TrafficLightsPhase phase = phaseTimer == null ? null : phaseTimer.phase;
            int phaseRedDur = phase == null ? 0 : phase.redDuration;
            int time = phaseTimer == null ? 0 : phaseTimer.remainingSeconds;
            int status = hideReasonToStatus(reason);
            NavOmegaEvents.reportTrafficLightPassEx(lightData.position, lightData.version,
                    TrafficLightController.toDirection(lightData.type), lightData.naviType,
                    lightData.getLinkKey(), lightNow, time, phaseRedDur,
                    lightData.specialType, status);
        }
    }

    private int hideReasonToStatus(TrafficLightHideReason reason) {
        // Pass maps to 1, Offline and PhaseUpdate map to 2, and every other reason, null included,
        // maps to 3.
        return TrafficLightHideReason.TrafficLightHideReason_Pass == reason ? 1 :
                (TrafficLightHideReason.TrafficLightHideReason_Offline == reason ||
                TrafficLightHideReason.TrafficLightHideReason_PhaseUpdate == reason ? 2 : 3);
    }

    private void hideLastPhase() {
        // The listener gets state 3 with only the index and special type set; nothing happens when
        // not showing, so repeated calls notify only once.
        if (isShowing()) {
            log("hideLastPhaseStatus:" + displayState);
            TrafficLightInfo info = new TrafficLightInfoBuilder().setLightIdx(lightIdx).setSpecialType(lightData.specialType).build();
            super.notifyListener(3, info);
            displayState = 3;
        }
    }

    private void updatePhase(TrafficLightCountdownData newData) {
        if (newData == null) {
            return;
        }

        boolean needSchedule = false;
        // Data that arrives with nothing held yet is adopted and scheduled directly.
        if (lightData == null) {
            lightData = newData;
            needSchedule = true;
        } else if (isPhaseChanged(lightData, newData)) {
            hidePhase(TrafficLightHideReason.TrafficLightHideReason_PhaseUpdate);
            hide();
            lightData = newData;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    schedulePhase();
                }
            }, 1000);
            log("update rest imm=" + newData.toString());
        } else if (!lightData.equals(newData)) {
            log("update data: " + newData.toString() + " " + lightData.isLightShrink + " " + newData.isLightShrink);
            needSchedule = lightData.isLightShrink == newData.isLightShrink ? false : true;
            lightData = newData;
        } else {
            log("update Shrink:" + lightData.isLightShrink + " " + newData.isLightShrink);
            needSchedule = lightData.isLightShrink == newData.isLightShrink ? false : true;
            lightData.distance = newData.distance;
            lightData.isLightShrink = newData.isLightShrink;
        }

        if (needSchedule) {
            schedulePhase();
        }
    }

    private void schedulePhase() {
        TimeTips timeTips = new TimeTips();
        int secondsOfDay = timeTips.getSecondsOfDay();
        // Requires lightData; when no phase matches the current second, the display is hidden and
        // no new timer is started.
        TrafficLightsPhase phase = lightData.findPhase(timeTips.getSecondsOfDay());
        if (null == phase) {
            log("null == currentLightPhase");
            handleNoFitPhase();
            return;
        }

        // For version-one data, green shows only after a red and yellow is skipped; for other
        // data, green and yellow both show.
        boolean _isCanShowGreen = lightData.isVersionOne();
        int startMinute = phase.getStartTime();
        // Phase already started: integer division finds the current cycle, and phase.cycle must
        // not be 0. Example: start 28800, cycle 90, now 29000 gives index 2, offset 20 and cycle
        // start 28980.
        if (startMinute <= secondsOfDay) {
            int cycleCount = calcCycleIndex(secondsOfDay, startMinute, phase);
            int firstBlood = (secondsOfDay - startMinute) % phase.cycle;
            int nearbyCycleStartTime = phase.cycle * cycleCount + startMinute;
            log("firstRedToGreen:" + startMinute + " secondsOfDay:" + secondsOfDay + " cycleIndex:" + cycleCount
                    + " tail:" + firstBlood + " nearbyCycleStartTime:" + nearbyCycleStartTime);
            // This check only logs; the timer starts even outside the phase's range.
            if (phase.isOutsideRange(nearbyCycleStartTime + firstBlood)) {
                log("overPhase:" + (phase.endMinute * 60 - secondsOfDay));
            }
            stopPhaseTimer();
            phaseTimer = new PhaseTimer(!_isCanShowGreen, phase, nearbyCycleStartTime, firstBlood,
                    _isCanShowGreen);
            phaseTimer.start();
        } else {
            stopPhaseTimer();
            phaseTimer = new PhaseTimer(phase, phase.startMinute * 60, startMinute, _isCanShowGreen);
            phaseTimer.start();
        }
    }

    private void stopPhaseTimer() {
        if (phaseTimer != null) {
            phaseTimer.stop();
            phaseTimer = null;
        }
        // Resetting here lets the first tick of the next timer skip the gap check.
        lastUpdateTime = 0;
    }

    private void handleNoFitPhase() {
        log("noFitPhase");
        hideLastPhase();
        cycleEnded = false;
    }

    private void sendLightUpdate(int light, int type, int seconds, boolean notify, boolean redLightWillGreen, boolean isVersionOne) {
        // The first update after construction, destroy or a hide is a show (1); later ones are
        // updates (2).
        int state = (displayState == 0
                || displayState == 3) ? 1 : 2;

        if (3 != light
                && 1 != light
                && 2 != light) {
            log("Unknow light");

        } else {
            if (3 == light) {
                redSeen = true;
            }
            // A gap of more than two seconds since the last tick, for example after the main
            // thread stalled, means the countdown has drifted; restartPhase rebuilds it from the
            // clock and this tick is dropped.
            if (lastUpdateTime != 0 && SystemClock.elapsedRealtime() - lastUpdateTime > RESTART_THRESHOLD_MS) {
                log(" sleep long restart");
                restartPhase();
                return;
            }
            lastUpdateTime = SystemClock.elapsedRealtime();

            // passed is 1 only for a green tick that comes right after a red cycle ended.
            int passed = redLightWillGreen ? 1 : 0;
            if (3 == light || 2 == light) {
                passed = 0;
            }
            int direction = toDirection(type);
            String resPath = MapConfig.nightModeEnabled ? TrafficLightResManager.getInstanceV2().getResPath() : TrafficLightResManager.getInstance().getResPath();
            TrafficLightInfo info = new TrafficLightInfoBuilder().setPathId(light).setDirection(direction)
                    .setSeconds(seconds).setDistanceToTarget(lightData.distance).setNearby(notify).setPassed(passed == 1)
                    .setBaseVersion(isVersionOne).setTargetPos(lightData.position).setResPath(resPath).setNeedUpdate(restarted)
                    .setLightIdx(lightIdx).setLightShrink(lightData.isLightShrink).setSpecialType(lightData.specialType).build();
            // Counts of 999 or more are not sent and leave displayState unchanged.
            if (seconds >= 999) {
                log("light second invalid");
                return;
            }

            // The first green after a cycle end clears cycleEnded, so only that one tick is marked
            // as passed.
            if (1 == light && redLightWillGreen) {
                onRedWillGreen();
                cycleEnded = false;
            }

            // Without a resource path nothing is sent; setting resSent to false makes the next
            // successful tick a show.
            if (TextUtils.isEmpty(resPath)) {
                log("traffic res invalid");
                resSent = false;
                return;
            }

            // A display that went without resources is re-sent as a show once the path is
            // available again.
            if (!resSent && 2 == state) {
                log("res ready reset show");
                state = 1;
            }
            resSent = true;
            restarted = false;
            super.notifyListener(state, info);

            if (1 == state && !TextUtils.isEmpty(resPath)) {
                // Difference in seconds between the system clock and the NTP-derived time,
                // reported only for shows and only when the sampling toggle allows it.
                long curNTPtime = TimeTips.NTP_TIME + SystemClock.elapsedRealtime() - TimeTips.NTP_BOOST_TIME;
                double timeDiff = (System.currentTimeMillis() - curNTPtime) / 1000.0;
                if (ApolloSdk.getToggle("map_trafficlight_sample").allow()) {
                    NavOmegaEvents.reportTrafficLightCountdown(lightData.position, lightData.version,
                            toDirection(type), lightData.naviType, light, seconds,
                            "" + timeDiff, TimeTips.isNtpAvailable(), lightData.getLinkKey(), lightData.specialType);
                }
            }
            log(String.format("update light notify = %1$s, light= %2$s, dir = %3$s, count = %4$s", state, light, direction, seconds));
        }
        // Stored for every tick that reaches this line, so the next tick becomes an update.
        displayState = state;
    }

    private void restartPhase() {
        stopPhaseTimer();
        schedulePhase();
        // Set after rescheduling so that the next info sent carries needUpdate.
        restarted = true;
    }

    private void onRedWillGreen() {
        log("redLightWillGreen:");
    }

    private void log(String msg) {
        HWLog.i("RouteTrafficLight", lightIdx + " " + msg);
    }

    private boolean isPhaseChanged(TrafficLightCountdownData oldData, TrafficLightCountdownData newData) {
        int secondsOfDay = new TimeTips().getSecondsOfDay();
        // Compares the phases each data set matches at the current second. No old phase means no
        // change; no new phase, or a different type, version, cycle or light duration, means a
        // change; otherwise an offset of more than 3 seconds between cycle starts counts as a
        // change.
        TrafficLightsPhase oldPhase = oldData.findPhase(secondsOfDay);
        TrafficLightsPhase newPhase = newData.findPhase(secondsOfDay);
        if (oldPhase == null) {
            return false;
        } else if (newPhase == null) {
            log("new phase not fit");
            return true;
        }

        boolean isDataEmpty = newData.type != oldData.type
                || !TextUtils.equals(newData.version, oldData.version)
                || oldPhase.cycle != newPhase.cycle
                || oldPhase.redDuration != newPhase.redDuration
                || oldPhase.greenDuration != newPhase.greenDuration
                || oldPhase.yellowDuration != newPhase.yellowDuration;
        if (isDataEmpty) {
            log("light phase update");
            return true;
        }
        int differTime = calcOffset(secondsOfDay, oldPhase, newPhase);
        if (differTime > 3) {
            log("offset over=:" + differTime);
        }
        return differTime > 3;
    }

    /**
     * Returns the smallest distance in seconds between the two phases' cycle starts, taken over
     * one cycle either way. It returns -1 (never above 3) when the old phase starts or ends later
     * than the new one, and Integer.MAX_VALUE when the cycles differ or no start is found.
     */
    private int calcOffset(int secondsOfDay, TrafficLightsPhase oldPhase, TrafficLightsPhase newPhase) {
        if (oldPhase.cycle != newPhase.cycle) {
            return Integer.MAX_VALUE;
        }
        boolean startTimeLong = oldPhase.startMinute > newPhase.startMinute;
        boolean endTimeLong = oldPhase.endMinute > newPhase.endMinute;
        if (startTimeLong || endTimeLong) {
            log("old =" + oldPhase + "==new==" + newPhase);
            return -1;
        }

        int minCycle = newPhase.cycle;
        int oldStartTime = calcNearbyCycleStart(oldPhase, secondsOfDay);
        int newStartTime = calcNearbyCycleStart(newPhase, secondsOfDay);
        // Moves forward one cycle at a time until both phases have started, giving up once past
        // the new phase's end.
        while (oldStartTime < 0 || newStartTime < 0) {
            secondsOfDay = secondsOfDay + minCycle;
            oldStartTime = calcNearbyCycleStart(oldPhase, secondsOfDay);
            newStartTime = calcNearbyCycleStart(newPhase, secondsOfDay);
            // 超过新周期结束，旧周期就没必要匹配了
            if (secondsOfDay > newPhase.endMinute * 60) {
                break;
            }
        }
        if (oldStartTime < 0 || newStartTime < 0) {
            log("offset nearby start error=" + oldStartTime + "=" + newStartTime);
            return Integer.MAX_VALUE;
        }

        // Example: cycle 90, old start 1090, new start 1011. The direct distance is 79, shifted
        // back it is 169, shifted forward it is 11, so the offset is 11 and counts as a change.
        int d1 = Math.abs(oldStartTime - newStartTime);
        int d2 = Math.abs(oldStartTime - (newStartTime - minCycle));
        int d3 = Math.abs(oldStartTime - (newStartTime + minCycle));
        return Math.min(Math.min(d1, d2), d3);
    }

    private int calcCycleIndex(int secondsOfDay, int startMinute, TrafficLightsPhase newPhase) {
        // Integer division truncates toward zero, so a time less than one cycle before the start
        // gives 0, not a negative index.
        return (secondsOfDay - startMinute) / newPhase.cycle;
    }

    private int calcNearbyCycleStart(TrafficLightsPhase phase, int newSecondsOfDay) {
        int startTime = phase.getStartTime();
        int cycleIndex = calcCycleIndex(newSecondsOfDay, startTime, phase);
        // Only a time a full cycle or more before the start yields -1; within one cycle before it,
        // the start itself is returned.
        if (cycleIndex < 0) {
            return -1;
        }
        return phase.cycle * cycleIndex + startTime;
    }

    private static int toDirection(int type) {
        // Maps the light type to a direction code: 0 to 1; 1, 2 and 3 to 3; 5, 6 and 7 to 2; 4 and
        // 14 to 4; anything else to 0.
        if (0 == type) {
            return 1;
        } else if (1 == type) {
            return 3;
        } else if (2 == type || 3 == type) {
            return 3;
        } else if (5 == type || 6 == type || 7 == type) {
            return 2;
        } else if (4 == type || 14 == type) {
            return 4;
        }

        return 0;
    }

    /**
     * Counts down one segment at a time. Offset mode picks the segment that the cycle offset falls
     * in; red-wait mode counts the red that ends at the phase start. Each segment end either
     * advances the offset or hands control back to schedulePhase.
     */
    class PhaseTimer {
        private static final int TICK_MS = 1000;
        /**
         * The no-argument Handler takes the creating thread's looper, so the timer must be created
         * on a thread that has one.
         */
        private final Handler handler = new Handler();
        private final boolean isOffsetMode;
        private final int cycleStartTime;
        private final TrafficLightsPhase phase;
        /**
         * True only in offset mode for data that is not version one.
         */
        private final boolean includeYellow;
        private final boolean canShowGreen;
        private int startTime;
        /**
         * Seconds into the current cycle, advanced by the length of each finished segment.
         */
        private int elapsedOffset;
        private HandlerTimerAccurate timer;
        /**
         * 0 until a segment starts, then 1 for green, 2 for yellow or 3 for red, as sent to
         * sendLightUpdate.
         */
        private int currentLight = 0;
        private int remainingSeconds;

        public PhaseTimer(boolean isYellow, TrafficLightsPhase phase, int cycleStartTime, int offset,
                          boolean _canShowGreen) {
            isOffsetMode = true;
            this.includeYellow = isYellow;
            this.phase = phase;
            this.cycleStartTime = cycleStartTime;
            this.elapsedOffset = offset;
            this.canShowGreen = _canShowGreen;
        }

        public PhaseTimer(TrafficLightsPhase phase, int cycleStart, int normalCycleStart, boolean needShowGreen) {
            isOffsetMode = false;
            this.includeYellow = false;
            cycleStartTime = cycleStart;
            startTime = normalCycleStart;
            this.phase = phase;
            canShowGreen = needShowGreen;
        }

        public void start() {
            if (isOffsetMode) {
                startOffsetCycle();
            } else {
                startRedCycle();
            }
        }

        public void stop() {
            cancelTimer();
        }

        private void startRedCycle() {
            TimeTips timeTips = new TimeTips();
            int secondsOfDay = timeTips.getSecondsOfDay();
            // Red fills the red duration just before startTime. Example: startTime 30000, red 47:
            // at 29980 red shows now for 20 s; at 29900 the display hides, waits 53 s, then shows
            // red for 47 s.
            int remainSeconds = secondsOfDay - (startTime - phase.redDuration);
            if (remainSeconds >= 0) {
                int waitSeconds = startTime - secondsOfDay;
                waitThenRun(0, waitSeconds);
            } else {
                hideLastPhase();
                int waitRed = Math.abs(remainSeconds);
                waitThenRun(waitRed, phase.redDuration);
            }
        }

        private void waitThenRun(int waitSec, final int nextSeconds) {
            log("RedYellowGreenCycle-waitRed:" + waitSec + " " + nextSeconds);
            // Clears earlier waits and queued ticks on this handler, so only one start is pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentLight = 3;
                    startTicking(nextSeconds);
                }
            }, waitSec * TICK_MS);
        }

        private void startOffsetCycle() {
            int remainSeconds;
            // An offset outside [0, cycle) starts nothing and leaves the display as it was.
            if (elapsedOffset < 0 || elapsedOffset >= phase.cycle) {
                return;
            }

            int greenDuration = phase.greenDuration;
            int yellowStart = phase.greenDuration;
            int yellowEnd = yellowStart + phase.yellowDuration;
            // Red closes the cycle: with cycle 90 and red 47 it covers offsets 43 to 89.
            int redStart = phase.cycle - phase.redDuration;
            int redEnd = phase.cycle;
            // Green gate: always open for data that is not version one, and for version-one data
            // only once a red tick has been sent.
            boolean isCanShowGreen = !canShowGreen || redSeen;
            log("greenStart:" + 0 + " " + greenDuration + " yellow:" + yellowStart + " " + yellowEnd
                    + " red:" + redStart + " " + redEnd + " cycleStartTime:" + cycleStartTime + " isCanShowGreen:" + isCanShowGreen);

            if (isCanShowGreen && elapsedOffset >= 0 && elapsedOffset < greenDuration) {
                currentLight = 1;
                remainSeconds = greenDuration - elapsedOffset;
            } else if (includeYellow && yellowStart <= elapsedOffset && elapsedOffset < yellowEnd) {
                currentLight = 2;
                remainSeconds = yellowEnd - elapsedOffset;
            } else if (redStart <= elapsedOffset && elapsedOffset < redEnd) {
                currentLight = 3;
                remainSeconds = redEnd - elapsedOffset;
            } else {
                // 等待红灯开始
                hideLastPhase();
                // An offset that falls in no shown segment hides the display and waits for red.
                // Example: cycle 90, green 40, yellow 3, red 47, version-one data with no red
                // seen, offset 20: wait 23 s, then show red for 47 s.
                int waitSec = redStart - elapsedOffset;
                log("RedYellowGreenCycle-waitRed:" + waitSec);
                waitThenRun(waitSec, phase.redDuration);
                return;
            }

            log("RedYellowGreenCycle-start:" + phase.greenDuration + " " + phase.yellowDuration + " " + phase.redDuration
                    + " " + elapsedOffset + " " + currentLight + " " + remainSeconds);
            if (remainSeconds >= 0) {
                startTicking(remainSeconds);
            }
        }

        /**
         * Ticks once a second, starting now: they send second, second-1, down to 1, and the next
         * tick ends the segment, so a 3-second segment sends 3, 2 and 1 and moves on at the fourth
         * tick.
         */
        private void startTicking(int second) {
            remainingSeconds = second;
            cancelTimer();
            timer = new HandlerTimerAccurate();
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (remainingSeconds <= 0) { // count over
                                cancelTimer();
                                // Adding the full segment length moves the offset to the end of
                                // that segment, where start picks the next one.
                                elapsedOffset += second;
                                next();
                            } else {
                                sendLightUpdate(currentLight, lightData.type, remainingSeconds, shouldNotify(currentLight), cycleEnded, canShowGreen);
                                remainingSeconds--;
                            }
                        }
                    });
                }
            }, 0, TICK_MS);
        }

        private void next() {
            // After red the cycle is over, so schedulePhase recomputes from the clock and replaces
            // this timer; after green or yellow, start runs again with the advanced offset.
            if (currentLight == 3) {
                cycleEnded = true;
                schedulePhase();
            } else if (1 == currentLight || 2 == currentLight) {
                this.start();
            }
        }

        private void cancelTimer() {
            if (timer != null) {
                timer.cancel();
            }
            // Also drops queued ticks and pending red waits that were posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * 是否需要提醒轨迹点到来
         */
        private boolean shouldNotify(int light) {
            // False only for green ticks of version-one data.
            return !canShowGreen || 1 != light;
        }
    }
}
