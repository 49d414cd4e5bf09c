package com.didi.nav.sdk.common.test;

/**
 * Posted on the EventBus to make the navigation presenter replay one test scene
 * (DiDiNavigationV2.testShowDialog(type)).
 */
public class MockNavEvent {
    public final int type;

    public MockNavEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MockNavEvent{type=" + type + "}";
    }
}
