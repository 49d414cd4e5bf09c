/*
 * Holds one read-only event record: a state code, a flash code, two text lines, start, end and
 * icon positions each paired with an index, offset rates for start and end, ids for event, route
 * and link, and a forceUpdate flag. Instances come only from Builder.build(), which copies the
 * builder's fields. The class exposes getters only, so a built event's fields cannot be
 * reassigned, though its LatLng objects are the same ones the builder held.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class NoParkEvent {
    /**
     * State codes run 0 to 4. Nothing here checks that a stored state is one of them, and an unset
     * builder state yields 0, STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_PENDING = 2;

    public static final int STATE_SHOWN = 3;

    public static final int STATE_DONE = 4;

    /**
     * Flash codes run 0 to 3 and are kept in flashState. As with state, any int is accepted and
     * the default is 0, FLASH_NONE.
     */
    public static final int FLASH_NONE = 0;

    public static final int FLASH_ON = 1;

    public static final int FLASH_BLINK = 2;

    public static final int FLASH_OFF = 3;

    private int state;

    private int flashState;

    private String topContent;

    private String bottomContent;

    /**
     * startPos, startCoorIdx and startOffsetRate are set separately, and the class never checks
     * that they agree. endPos with its index and rate works the same way.
     */
    private LatLng startPos;

    private int startCoorIdx;

    private float startOffsetRate;

    private LatLng endPos;

    private int endCoorIdx;

    private float endOffsetRate;

    /**
     * The icon has a position and an index but no offset rate.
     */
    private LatLng iconPos;

    private int iconCoorIdx;

    private int eventId;

    /**
     * routeId and linkId are longs and eventId an int; all three default to 0 when not set on the
     * builder.
     */
    private long routeId;

    private long linkId;

    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    private boolean forceUpdate;

    /**
     * Private, so events can only be made through Builder.
     */
    private NoParkEvent() {
    }

    public int getState() {
        return state;
    }

    public int getFlashState() {
        return flashState;
    }

    public String getTopContent() {
        return topContent;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public LatLng getStartPos() {
        return startPos;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    public LatLng getEndPos() {
        return endPos;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public LatLng getIconPos() {
        return iconPos;
    }

    public int getEventId() {
        return eventId;
    }

    public long getRouteId() {
        return routeId;
    }

    public long getLinkId() {
        return linkId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public float getStartOffsetRate() {
        return startOffsetRate;
    }

    public float getEndOffsetRate() {
        return endOffsetRate;
    }

    /**
     * Lists the fields for logging; null texts and positions print as "null".
     */
    @Override
    public String toString() {
        return "NoParkEvent{" +
                "state=" + state +
                ", flashState=" + flashState +
                ", topContent='" + topContent + '\'' +
                ", bottomContent='" + bottomContent + '\'' +
                ", startPos=" + startPos +
                ", startCoorIdx=" + startCoorIdx +
                ", endPos=" + endPos +
                ", endCoorIdx=" + endCoorIdx +
                ", iconCoorIdx=" + iconCoorIdx +
                ", iconPos=" + iconPos +
                ", eventId=" + eventId +
                ", routeId=" + routeId +
                ", linkId=" + linkId +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    /**
     * Mutable and reusable: each build() makes a new event from the current fields, so later
     * setter calls do not alter events already built. Setters return the builder for chaining and
     * accept any value, including null positions and texts.
     */
    public static class Builder {
        private int state;

        private int flashState;

        private String topContent;

        private String bottomContent;

        private LatLng startPos;

        private int startCoorIdx;

        private float startOffsetRate;

        private LatLng endPos;

        private int endCoorIdx;

        private float endOffsetRate;

        private LatLng iconPos;

        private int iconCoorIdx;

        private int eventId;

        private long routeId;

        private long linkId;

        private boolean forceUpdate;

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        public Builder setTopContent(String topContent) {
            this.topContent = topContent;
            return this;
        }

        public Builder setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        public Builder setStartPos(LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        public Builder setEndPos(LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public Builder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public Builder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setStartOffsetRate(float startOffsetRate) {
            this.startOffsetRate = startOffsetRate;
            return this;
        }

        public Builder setEndOffsetRate(float endOffsetRate) {
            this.endOffsetRate = endOffsetRate;
            return this;
        }

        /**
         * Copies all sixteen fields one by one. A field added to both classes must also be copied
         * here, or built events keep its default.
         */
        public NoParkEvent build() {
            NoParkEvent event = new NoParkEvent();
            event.state = this.state;
            event.topContent = this.topContent;
            event.bottomContent = this.bottomContent;
            event.startPos = this.startPos;
            event.startCoorIdx = this.startCoorIdx;
            event.startOffsetRate = this.startOffsetRate;
            event.endPos = this.endPos;
            event.endCoorIdx = this.endCoorIdx;
            event.endOffsetRate = this.endOffsetRate;
            event.iconPos = this.iconPos;
            event.iconCoorIdx = this.iconCoorIdx;
            event.flashState = this.flashState;
            event.eventId = this.eventId;
            event.routeId = this.routeId;
            event.linkId = this.linkId;
            event.forceUpdate = this.forceUpdate;
            return event;
        }
    }
}
