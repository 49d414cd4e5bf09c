// Stand-in for the navigation engine's SWIG struct (com.didi.hawiinav.swig.RGTemporaryVoice_t, native, not served):
// a temporary voice prompt, its text, how long it lasts (ms) and why it is played.
package com.didi.hawiinav.swig;

public class RGTemporaryVoice_t {
    private String ttsContent;
    private int duration;
    private RGTemporaryVoiceTypeEnum type;

    public void setTtsContent(String ttsContent) { this.ttsContent = ttsContent; }

    public String getTtsContent() { return ttsContent; }

    public void setDuration(int duration) { this.duration = duration; }

    public int getDuration() { return duration; }

    public void setType(RGTemporaryVoiceTypeEnum type) { this.type = type; }

    public RGTemporaryVoiceTypeEnum getType() { return type; }
}
