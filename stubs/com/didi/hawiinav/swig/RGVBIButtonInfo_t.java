// Stand-in for the navigation engine's SWIG mission button struct (com.didi.hawiinav.swig.RGVBIButtonInfo_t, native,
// not served): texts are zero-ended arrays of code points.
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_t {
    public int[] buttonTitle;
    public long buttonType;
    public long buttonValue;
    public int[] buttonPicUrl;
    /** The array this button heads, when it was handed out by RGVBIButtonInfo_tArray.cast. */
    RGVBIButtonInfo_tArray array;

    public int[] getButtonTitle() {
        return buttonTitle;
    }

    public long getButtonType() {
        return buttonType;
    }

    public long getButtonValue() {
        return buttonValue;
    }

    public int[] getButtonPicUrl() {
        return buttonPicUrl;
    }
}
