/*
 * Static entry points that turn a navigation or assist voice prompt into a list of PlayData and
 * hand it to TtsHelper. A prompt with an asset path is played as the asset's bytes followed by its
 * text as a backup item. A prompt without a path is played as text only. Navigation prompts
 * flagged for higher priority are queued at CUSTOM priority, and their task ids are kept in a
 * static map so clearPromoteList can later stop those that are not playing.
 */
package com.fenrano.api.nav.tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.fenrano.api.FileUtils;
import com.fenrano.api.nav.utils.MR2Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class NaviVoicePlayUtils {

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_PLAYING = 1;

    /**
     * Maps a promoted task id to STATUS_DEFAULT or STATUS_PLAYING. It is created lazily on the
     * first promotion and is null until then.
     */
    private static Map<Integer, Integer> sNavPriorityPromoteList;

    private NaviVoicePlayUtils() {
    }

    public static void playNaviSound(Context context, DiDiTtsText voice) {
        playNaviSound(context, voice, Priority.NAVI, null);
    }

    public static void playNaviSound(Context context, DiDiTtsText voice, PlayStateListener listener) {
        playNaviSound(context, voice, Priority.NAVI, listener);
    }

    public static void playAssistVoice(Context context, DiDiTtsText voice, PlayStateListener listener) {
        playNaviSound(context, voice, Priority.CUSTOM, listener);
    }

    /**
     * The prompt is logged first, even when it is null.
     */
    private static void playNaviSound(Context context, DiDiTtsText voice, Priority priority, PlayStateListener listener) {
        printNaviSoundLog(voice, priority);
        // During a call, or for a null prompt, nothing is played. Only a non-null prompt with a
        // listener gets an immediate onPlayComplete with id -1, so that caller is not left
        // waiting.
        if (isCalling(context) || voice == null) {
            if (voice != null && listener != null) {
                listener.onPlayComplete(-1);
            }
            return;
        }

        // An empty path means text-only playback, with a one-item list built from the prompt's
        // text and voice id.
        if (FileUtils.isEmpty(voice.path)) {
            ArrayList<PlayData> dataList = new ArrayList<>();
            dataList.add(new PlayData(voice.text, voice.voiceId));
            if (priority == Priority.NAVI) {
                // A promoted navigation prompt still goes through playNaviList but at CUSTOM
                // priority, and the returned task id is recorded so it can be tracked and stopped.
                if (voice.isIncreasePriority) {
                    int taskId = TtsHelper.playNaviList(context, dataList, listener, voice.eventId, voice.voiceId, Priority.CUSTOM);
                    addToPromoteList(taskId);
                } else {
                    TtsHelper.playNaviList(context, dataList, listener, voice.eventId, voice.voiceId);
                }
            } else {
                // Non-navigation priorities bypass the navigation path and its event and voice
                // ids.
                TtsHelper.playList(context, dataList, priority, listener);
            }
            return;
        } else {
            playNaviSound(context, voice.path, voice.text, voice.eventId, voice.voiceId, voice.isIncreasePriority, priority, listener);
        }

    }

    private static void playNaviSound(Context context, String assertPath, String bakText, String eventId) {
        playNaviSound(context, assertPath, bakText, eventId, Priority.NAVI, null);
    }

    private static void playNaviSound(Context context, String assertPath, String bakText, String eventId, Priority priority,
                                      PlayStateListener listener) {
        playNaviSound(context, assertPath, bakText, eventId, "", false, priority, listener);
    }

    /**
     * Builds a two-item list: the asset audio first, then the backup text with the same voice id.
     * The bytes may be null when the asset cannot be opened.
     */
    private static void playNaviSound(Context context, String assertPath, String bakText, String eventId, String voiceId,
                                      boolean isIncreasePriority, Priority priority, PlayStateListener listener) {
        ArrayList<PlayData> dataList = new ArrayList<>();
        byte[] bytes = assetPath2Bytes(context, assertPath);
        PlayData naviData = new PlayData(bytes, voiceId);
        dataList.add(naviData);
        PlayData bakData = new PlayData(bakText, voiceId);
        dataList.add(bakData);

        if (priority == Priority.NAVI) {
            if (isIncreasePriority) {
                int taskId = TtsHelper.playNaviList(context, dataList, listener, eventId, voiceId, Priority.CUSTOM);
                addToPromoteList(taskId);
            } else {
                TtsHelper.playNaviList(context, dataList, listener, eventId, voiceId);
            }
        } else {
            TtsHelper.playList(context, dataList, priority, listener);
        }
    }

    private static void printNaviSoundLog(DiDiTtsText voice, Priority priority) {
        String log;
        if (voice != null) {
            log = String.format("playNaviSound >> TtsText =(type =%s,text=%s,path=%s,priority=%s,voiceId=%s," +
                            "isIncreasePriority=%s)", voice.type, voice.text, voice.path, priority, voice.voiceId,
                    voice.isIncreasePriority);
        } else {
            log = "printNaviSoundLog voice == null";
        }
        MR2Log.i("NavVoice", log);
    }


    /**
     * Reads a whole asset into memory, using available() as the expected size. If the stream ends
     * early the buffer is trimmed: for example, available 100 with only 80 bytes read yields an
     * 80-byte array. Returns null when opening fails, because the exception comes before the
     * buffer is allocated.
     */
    public static byte[] assetPath2Bytes(Context context, String audioPath) {
        byte[] buffer = null;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open(audioPath);
            int length = is.available();
            buffer = new byte[length];
            int offset = 0;
            int count;
            while (offset < length && (count = is.read(buffer, offset, length - offset)) != -1) {
                offset += count;
            }
            if (offset < length) {
                buffer = Arrays.copyOf(buffer, offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    private static void addToPromoteList(int taskId) {
        if (sNavPriorityPromoteList == null) {
            sNavPriorityPromoteList = new HashMap<>();
        }
        // A re-promoted id is reset to STATUS_DEFAULT.
        sNavPriorityPromoteList.put(taskId, STATUS_DEFAULT);
    }

    public static void removeFromPromoteList(int taskId) {
        if (sNavPriorityPromoteList != null) {
            sNavPriorityPromoteList.remove(taskId);
        }
    }

    /**
     * Only ids already in the map are updated, so a status change cannot add an untracked task.
     */
    public static void changeTaskStatus(int taskId, int status) {
        if (sNavPriorityPromoteList != null) {
            if (sNavPriorityPromoteList.containsKey(taskId)) {
                sNavPriorityPromoteList.put(taskId, status);
            }
        }
    }

    /**
     * Stops every tracked task not marked STATUS_PLAYING, then forgets all of them, including the
     * playing ones.
     */
    public static void clearPromoteList() {
        if (sNavPriorityPromoteList != null && sNavPriorityPromoteList.size() > 0) {
            for (Map.Entry<Integer, Integer> entry : sNavPriorityPromoteList.entrySet()) {
                if (entry.getValue() != STATUS_PLAYING) {
                    TtsHelper.stop(entry.getKey());
                }
            }
            sNavPriorityPromoteList.clear();
        }
    }

    /**
     * 电话是否间断语音
     */
    public static boolean isCalling(Context context) {
        // On API level 31 and above the call state is not queried, and the method reports no call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
