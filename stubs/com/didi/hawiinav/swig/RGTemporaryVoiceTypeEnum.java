// Stand-in for the navigation engine's SWIG enum (com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum, native, not
// served): why a temporary voice prompt is played (weak location signal, dead reckoning).
package com.didi.hawiinav.swig;

public enum RGTemporaryVoiceTypeEnum {
    TemporaryVoice_Location_Weak,
    TemporaryVoice_Location_VDR
}
