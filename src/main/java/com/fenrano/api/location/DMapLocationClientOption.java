/*
 * Collects a caller's choices for a location client: a once flag, a navi flag and an interval mode
 * that defaults to NORMAL. The client reads the mode when the option is set and reads the two
 * flags when it starts. Navi takes precedence over once.
 */
package com.fenrano.api.location;

public class DMapLocationClientOption {

    public enum IntervalMode {
        HIGH_FREQUENCY(1000, "高频定位模式"),
        NORMAL(3000, "普通定位模式"),
        LOW_FREQUENCY(9000, "低频定位模式"),
        /**
         * 6 * 6000 evaluates to 36000, four times LOW_FREQUENCY's 9000.
         */
        BATTERY_SAVE(6 * 6000, "省电定位模式");

        private long value;
        private String description;

        IntervalMode(long value, String description) {
            this.value = value;
            this.description = description;
        }

        long getValue() {
            return this.value;
        }

        String getDescription() {
            return this.description;
        }

        @Override
        public String toString() {
            // Prints the description followed by the constant name in full-width parentheses, such
            // as the normal-mode text then （NORMAL）.
            return getDescription() + "（" + name() + "）";
        }
    }

    private boolean onceLocation;
    private boolean naviMode;
    private IntervalMode intervalMode = IntervalMode.NORMAL;

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    /**
     * A null mode is stored as given and makes setLocationOption throw when it switches on the
     * mode.
     */
    public void setInterval(IntervalMode mode) {
        intervalMode = mode;
    }

    public void setNaviMode(boolean navi) {
        naviMode = navi;
    }

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public boolean getOnceLocation() {
        return onceLocation;
    }

    public boolean getNaviMode() {
        return naviMode;
    }


    @Override
    public String toString() {
        return "DMapLocationClientOption{" +
                "mOnce=" + onceLocation +
                ", mIntervalMode=" + intervalMode +
                '}';
    }
}
