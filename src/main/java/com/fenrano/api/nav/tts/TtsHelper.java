/*
 * Static entry points that wrap text, or lists of PlayData, into playback tasks and submit them to
 * the TaskPool singleton. Each returns the task's hashCode as a cancel tag, which stop() passes
 * back to cancel that task. Playing state is read from VoiceSynthesizerHelper, and engine setup
 * and teardown are forwarded to it.
 */
package com.fenrano.api.nav.tts;

import android.content.Context;

import com.fenrano.api.FileUtils;
import com.fenrano.api.nav.tts.task.ListPlayTask;
import com.fenrano.api.nav.tts.task.TextPlayTask;

import java.util.List;

public class TtsHelper {

    private static final String TAG = "TtsHelper";

    public static int play(Context ctx, String text) {
        return play(ctx, text, Priority.NAVI);
    }

    /**
     * True only when the pool's current task is an executing NAVI task and the engine also reports
     * playback.
     */
    public static boolean isNavTtsPlaying() {
        final boolean isNaviRunning = TaskPool.getInstance().isCurrentNaviTask();// 当前是navi task并且正在执行
        final boolean isTtsPlaying = VoiceSynthesizerHelper.getInstance().isPlaying();
        return isNaviRunning && isTtsPlaying;
    }

    public static boolean isTtsPlaying() {
        return VoiceSynthesizerHelper.getInstance().isPlaying();
    }

    /**
     * Returns -1 and queues nothing when FileUtils.isEmpty reports the text empty.
     */
    public static int play(Context ctx, String text, Priority priority) {
        int cancelTag = -1;
        if (!FileUtils.isEmpty(text)) {
            cancelTag = play(new TextPlayTask(ctx, priority, new PlayData(text), null));
        }
        return cancelTag;
    }

    /**
     * The int is boxed to an Integer, which cancelByTag's equality test against task hashCodes
     * needs.
     */
    public static void stop(int cancelTag) {
        TaskPool.getInstance().cancelByTag(cancelTag);
    }

    public static void stopNavi() {
        TaskPool.getInstance().cancelNavi();
    }

    public static void stopAll() {
        TaskPool.getInstance().cancelAll();
    }

    public static void release() {
        // Any Throwable from releasing the engine is swallowed, so callers see no failure here.
        try {
            VoiceSynthesizerHelper.getInstance().release();
        } catch (Throwable t) {
        }
    }

    public static void initEngine(Context ctx) {
        VoiceSynthesizerHelper.getInstance().initEngine(ctx);
    }


    public static void stopAllByOtherAndNow() {
        TaskPool.getInstance().cancelOtherAndNow();
    }

    /**
     * Restarts the pool when its dispatcher is missing or not running. The hashCode is returned
     * whether or not add() accepted the task.
     */
    private static int play(CommonPlayTask task) {
        if (!TaskPool.getInstance().checkThreadIsAlive()) {
            TaskPool.getInstance().start();
        }
        TaskPool.getInstance().add(task);
        return task.hashCode();
    }

    /**
     * A null or empty list queues nothing and returns -1; otherwise the whole list becomes one
     * ListPlayTask with a single cancel tag.
     */
    public static int playList(Context ctx, List<PlayData> ttsList, Priority priority, PlayStateListener callback) {
        int cancelTag = -1;
        if (ttsList != null && !ttsList.isEmpty()) {
            ListPlayTask task = new ListPlayTask(ctx, priority, new PlayData(ttsList), callback);
            cancelTag = play(task);
        }
        return cancelTag;
    }

    public static int playNaviList(Context ctx, List<PlayData> switchSoundList, PlayStateListener callback, String avcId, String speed, Priority priority) {
        int cancelTag = -1;
        if (switchSoundList != null && !switchSoundList.isEmpty()) {
            ListPlayTask task = new ListPlayTask(ctx, priority, new PlayData(switchSoundList, speed), callback, avcId, "2", "");
            cancelTag = play(task);
        }
        return cancelTag;
    }

    /**
     * Same as the overload above, with the priority fixed to NAVI.
     */
    public static int playNaviList(Context ctx, List<PlayData> switchSoundList, PlayStateListener callback, String avcId, String speed) {
        int cancelTag = -1;
        if (switchSoundList != null && !switchSoundList.isEmpty()) {
            ListPlayTask task = new ListPlayTask(ctx, Priority.NAVI, new PlayData(switchSoundList, speed), callback, avcId, "2", "");
            cancelTag = play(task);
        }
        return cancelTag;
    }

}
