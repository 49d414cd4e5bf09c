// Stand-in for the navigation engine's event model (com.didi.navi.core.model.DriverYawReason, not served):
// the text to show when the driver left the route, and the engine's data on why (JSON).
package com.didi.navi.core.model;

public class DriverYawReason {
    private String toastText;
    private String extraData;

    public String getToastText() { return toastText; }

    public void setToastText(String toastText) { this.toastText = toastText; }

    public String getExtraData() { return extraData; }

    public void setExtraData(String extraData) { this.extraData = extraData; }
}
