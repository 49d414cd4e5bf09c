/*
 * Describes one play item. Each constructor picks the DataType and fills only the fields of that
 * kind, leaving the others null or 0. A list item holds further PlayData, so items can nest. The
 * getters only read, and no member changes the fields after construction.
 */
package com.fenrano.api.nav.tts;

import java.io.File;
import java.util.List;

/**
 * What one play task plays: a text, encoded audio bytes, a file, a raw resource, or a list of
 * these, with the voice id of the prompt.
 */
public class PlayData {

    public enum DataType {
        DATA_TYPE_TXT, DATA_TYPE_BYTE, DATA_TYPE_RAW, DATA_TYPE_FILE, DATA_TYPE_LIST
    }

    private final DataType mType;
    private String mText;
    private String mVoiceId = "";
    private byte[] mVoice;
    private File mFile;
    private int mRawId;
    private List<PlayData> mList;
    private String mSpeed;

    public PlayData(String text) {
        mType = DataType.DATA_TYPE_TXT;
        mText = text;
    }

    /**
     * this(text) sets the text type first, and the given voice id then replaces the default.
     */
    public PlayData(String text, String voiceId) {
        this(text);
        mVoiceId = voiceId;
    }

    public PlayData(byte[] voice, String voiceId) {
        mType = DataType.DATA_TYPE_BYTE;
        mVoice = voice;
        mVoiceId = voiceId;
    }

    /**
     * The list reference is stored as passed, so later changes to that list show through
     * getmList().
     */
    public PlayData(List<PlayData> list) {
        mType = DataType.DATA_TYPE_LIST;
        mList = list;
    }

    public PlayData(List<PlayData> list, String speed) {
        this(list);
        mSpeed = speed;
    }

    public DataType getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    public String getVoiceId() {
        return mVoiceId;
    }

    public byte[] getVoice() {
        return mVoice;
    }

    public File getFile() {
        return mFile;
    }

    public int getRawId() {
        return mRawId;
    }

    public List<PlayData> getmList() {
        return mList;
    }
}
