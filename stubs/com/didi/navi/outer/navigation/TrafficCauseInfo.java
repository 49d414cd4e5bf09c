// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.TrafficCauseInfo, not served):
// why the road ahead is slow, as a message to show or hide.
package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {
    private boolean show;
    private String messageId;
    private String jsonStr;

    public TrafficCauseInfo(boolean show, String messageId, String jsonStr) {
        this.show = show;
        this.messageId = messageId;
        this.jsonStr = jsonStr;
    }

    public boolean isShow() {
        return show;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
