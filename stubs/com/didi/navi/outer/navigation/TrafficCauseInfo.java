// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.TrafficCauseInfo, not served).
package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {
    private boolean show;
    private String messageId;
    private String jsonStr;

    public boolean isShow() { return show; }
    public String getMessageId() { return messageId; }
    public String getJsonStr() { return jsonStr; }
}
