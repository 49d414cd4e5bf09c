package com.fenrano.api;

/** A text the navigation wants spoken: its kind, the text, and extra info for the player. */
public class TtsText {
    public int type;
    public String text;
    public String extraInfo;
    public int subType;
    public String eventId;
    public int priority;
    public int voiceType;
    public byte[] mp3Data;
    public int modifyMode;
    public long voiceDataOff;
    public long voiceDataLen;
    public boolean isIncreasePriority;
    public long textId;
    public String voiceCodeName;
    public int voiceCode;
    public String extraData;
    public int extraFlag;
    public String extraTag;

    public TtsText() {
    }

    public TtsText(int type, String text, String extraInfo) {
        this.type = type;
        this.text = text;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "TtsText{type=" + type + ", text=" + text + "}";
    }

    /** The prompt's voice synthesis version and TTS play manner. */
    public int voiceVersion;
    public int ttsSubType;
}
