/*
 * Describes one traffic light's countdown schedule as public fields: a display type, a list of
 * timed phases, a version string, a distance and an entry/exit link pair, plus nested constant
 * groups for colours, special kinds and navigation modes. findPhase walks the phases in list order
 * and returns the first whose minute window holds a given second count, so list order decides the
 * winner when windows overlap. Equality and hashing use only type, phases and version, so two
 * lights at different distances or links with the same schedule compare equal.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

public class TrafficLightCountdownData {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_COUNTDOWN = 3;
    public static final int TYPE_HIDDEN = 4;
    
    // Traffic light colours
    public static class LightColor {
        public static final int UNKNOWN = 0;
        public static final int GREEN = 1;
        public static final int YELLOW = 2;
        public static final int RED = 3;
        
        @Retention(RetentionPolicy.SOURCE)
        public @interface LightColorDef {}
    }
    
    //特殊灯信息类型
    public static class SpecialType {
        public static final int SPECIAL_TYPE_0 = 0;
        public static final int SPECIAL_TYPE_1 = 1;
        public static final int SPECIAL_TYPE_2 = 2;
        public static final int SPECIAL_TYPE_3 = 3;
        public static final int SPECIAL_TYPE_4 = 4;
        public static final int SPECIAL_TYPE_5 = 5;
        public static final int SPECIAL_TYPE_6 = 6;
        public static final int SPECIAL_TYPE_7 = 7;
        public static final int SPECIAL_TYPE_8 = 8;
        public static final int SPECIAL_TYPE_14 = 14;
        @Retention(RetentionPolicy.SOURCE)
        public @interface SpecialTypeDef {}
    }
    
    public static class NaviType {
        public static final int NAVI_TYPE_NONE = 0;
        public static final int NAVI_TYPE_DRIVE = 1;
        public static final int NAVI_TYPE_WALK = 2;
        public static final int NAVI_TYPE_BIKE = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface NaviTypeDef {}
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TrafficLightIntDef {
    }

    public static final String ROUTE_TRAFFIC_LIGHT_KEY = "RouteTrafficLight";
    
    public int type;
    public List<TrafficLightsPhase> phases;
    public String version;
    public int distance;
    public long inLinkId;
    public long outLinkId;
    public int isLightShrink;
    public int specialType;
    /**
     * 导航类型
     */
    public int naviType;
    /**
     * 灯的位置
     */
    public LatLng position;

    public boolean isVersionOne() {
        // The version is compared as the exact string "1.0", so "1", "1.00" or null give false
        // without throwing.
        return "1.0".equals(this.version);
    }

    /**
     * Returns the first phase in list order whose window from startMinute*60 up to but not
     * including endMinute*60 contains timeSec, or null when none does; an empty list gives null.
     * For example, with phases covering minutes 0–480 and 480–1320, timeSec 28800 falls in the
     * second because the first excludes its end.
     */
    public TrafficLightsPhase findPhase(int timeSec) {
        for (TrafficLightsPhase phase : phases) {
            if (phase.isActiveAt(timeSec)) {
                return phase;
            }
        }
        return null;
    }
    
    public String getLinkKey() {
        // Joins the two link ids with an underscore: inLinkId 12 and outLinkId 34 give "12_34".
        // The order matters, so "34_12" is a different key.
        return inLinkId + "_" + outLinkId;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrafficLightCountdownData that = (TrafficLightCountdownData) o;
        // Distance, link ids, shrink flag, special type, navi type and position are left out of
        // the comparison, matching hashCode below.
        return type == that.type && Objects.equals(phases, that.phases) && Objects.equals(version, that.version);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(type, phases, version);
    }
    
    @Override
    public String toString() {
        // Compact debug form with short labels; naviType and position are not printed.
        return "TrafficLightCountdownData{" +
               "T=" + type +
               ", PH=" + phases +
               ", V='" + version + '\'' +
               ", dis=" + distance +
               ", iLink=" + inLinkId +
               ", oLink=" + outLinkId +
               ", Shrink=" + isLightShrink +
               ", special=" + specialType +
               '}';
    }

    /**
     * One timed phase of the light: the minute window it applies to, the cycle length, the
     * per-colour durations, a light count and an offset.
     */
    public static class TrafficLightsPhase {
   
        public int startMinute;
        public int endMinute;
        public int cycle;
        public int greenDuration;
        public int redDuration;
        public int yellowDuration;
        public int lightNum;
        public int offset;

        public boolean isActiveAt(int timeSec) {
            // Half-open window in seconds: startMinute 480 and endMinute 540 make this true for
            // 28800 through 32399 and false at 32400.
            return startMinute * 60 <= timeSec && timeSec < endMinute * 60;
        }

        public int getStartTime() {
            // Start in seconds shifted by offset: startMinute 480 with offset 15 gives 28815.
            return startMinute * 60 + offset;
        }
        
        public boolean isOutsideRange(int timeSec) {
            // At the end boundary this is not the negation of isActiveAt: timeSec equal to
            // endMinute*60 is neither active nor outside, because this test treats the end as
            // inside.
            return timeSec < startMinute * 60 || timeSec > endMinute * 60;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            TrafficLightsPhase phase = (TrafficLightsPhase) o;
            // lightNum takes no part in equality or hashing, though toString prints it.
            return startMinute == phase.startMinute
                    && endMinute == phase.endMinute
                    && cycle == phase.cycle
                    && greenDuration == phase.greenDuration
                    && redDuration == phase.redDuration
                    && yellowDuration == phase.yellowDuration
                    && offset == phase.offset;
        }

        @Override
        public int hashCode() {
            return Objects.hash(startMinute, endMinute, cycle, greenDuration, redDuration, yellowDuration, offset);
        }

        @Override
        public String toString() {
            return "TrafficLightsPhase{" +
                    "start=" + startMinute +
                    ", end=" + endMinute +
                    ", cycle=" + cycle +
                    ", green=" + greenDuration +
                    ", red=" + redDuration +
                    ", yellow=" + yellowDuration +
                    ", offset=" + offset +
                    ", L=" + lightNum +
                    '}';
        }
    }
    /**
     * Define the TrafficLightHideReason enum
     */
    public enum TrafficLightHideReason {
        // Default/initial value
        TrafficLightHideReason_None,
        TrafficLightHideReason_Pass,
        TrafficLightHideReason_Offline,
        TrafficLightHideReason_SwitchRoute,
        TrafficLightHideReason_ExitFullScreenGuide,
        TrafficLightHideReason_EventIdle,
        TrafficLightHideReason_PhaseUpdate,

    }

}
