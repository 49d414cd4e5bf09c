/*
 * Carries one speech-output request, either text to synthesize or mp3 bytes with an offset and a
 * valid length, plus voice type, play mode and priority flags. Callers pick a constructor by how
 * much they know; each of the four multi-argument constructors derives openSDKOutType from type
 * and isIncreasePriority by the same rule, while the text-only constructor leaves every other
 * field at its default.
 */
package com.didi.nav.sdk.common.data;

/***
 * 意义包括：
 * 用户选择的语音类型，语音播报的内容和
 * 播放数字串（通过eventid进行区分）
 *
 */
public class DiDiTtsText {
    public static final int NAVIINFO_TEXT = 1; //导航中，普通的播报
    public static final int NAVI_START_TEXT = 2; //导航开始时候的语音
    public static final int NAVI_END_TEXT = 3; //到达目的地时候的语音
    public static final int CUSTOM_TTS_TEXT = 4; //AI语音的自定义转码消息类型
    public static final int INTERRUPT_CURRENT = 5;
    public static final int NAVI_YAW = 6;
    public int type;
    public String text;
    public String path;
    public String eventId;
    public int voiceType;
    public int subType;               //0 普通语音 1:AI语音
    public byte[] mp3Data;            //客户端传递的Mp3二进制数据
    public int modifyMode;            //切换播控逻辑 0：追加 1:覆盖 2:插入
    public boolean isIncreasePriority;//切换播控时 是否抛弃lowestPriorityPool内容
    public String voiceId;
    public long voiceDataOff;         //mp3声音内容偏移量
    public long voiceDataLen;         //mp3声音有效内容长度

    public int openSDKOutType;

    /**
     * Leaves type, openSDKOutType and every other number at 0, so none of the NAVIINFO_TEXT to
     * NAVI_YAW constants applies.
     */
    public DiDiTtsText(String text) {
        this.text = text;
    }

    public DiDiTtsText(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        // isIncreasePriority still holds its default false here, so this always starts at
        // NAVIINFO_TEXT; type 11 then overrides it to NAVI_END_TEXT, type 8 to NAVI_START_TEXT,
        // and any other type keeps NAVIINFO_TEXT.
        this.openSDKOutType = isIncreasePriority ? INTERRUPT_CURRENT : NAVIINFO_TEXT;
        if (type == 11) {
            this.openSDKOutType = NAVI_END_TEXT;
        } else if (type == 8) {
            this.openSDKOutType = NAVI_START_TEXT;
        }
    }

    public DiDiTtsText(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.openSDKOutType = isIncreasePriority ? INTERRUPT_CURRENT : NAVIINFO_TEXT;
        if (type == 11) {
            this.openSDKOutType = NAVI_END_TEXT;
        } else if (type == 8) {
            this.openSDKOutType = NAVI_START_TEXT;
        }
    }

    /**
     * Stores the mp3 array reference as given; voiceDataOff and voiceDataLen are kept alongside it
     * without being checked against its length.
     */
    public DiDiTtsText(int type, String text, String path, String eventId, int voiceType, int subType, byte[] mp3Data, int modeType, long off, long len) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modeType;
        this.voiceDataOff = off;
        this.voiceDataLen = len;
        this.openSDKOutType = isIncreasePriority ? INTERRUPT_CURRENT : NAVIINFO_TEXT;
        if (type == 11) {
            this.openSDKOutType = NAVI_END_TEXT;
        } else if (type == 8) {
            this.openSDKOutType = NAVI_START_TEXT;
        }
    }

    public DiDiTtsText(int type, String text, String path, String eventId, int voiceType, int subType, byte[] mp3Data, int modeType,
                       long off, long len, boolean increasePriority, String voiceId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modeType;
        this.voiceDataOff = off;
        this.voiceDataLen = len;
        // Assigned before openSDKOutType is computed, so this is the only constructor that can
        // yield INTERRUPT_CURRENT.
        this.isIncreasePriority = increasePriority;
        this.voiceId = voiceId;
        // The type check runs after the priority choice and wins over it: type 11 with
        // increasePriority true ends as NAVI_END_TEXT, while type 3 with increasePriority true
        // ends as INTERRUPT_CURRENT.
        this.openSDKOutType = isIncreasePriority ? INTERRUPT_CURRENT : NAVIINFO_TEXT;
        if (type == 11) {
            this.openSDKOutType = NAVI_END_TEXT;
        } else if (type == 8) {
            this.openSDKOutType = NAVI_START_TEXT;
        }
    }

    public int getType() {
        return type;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public String getEventId() {
        return eventId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public String toString() {
        // Leaves out mp3Data, modifyMode, the priority flag, voiceId and openSDKOutType.
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId + ", voiceType:" + voiceType + ", subtype=" + subType + ")";
    }
}
