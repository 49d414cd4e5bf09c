package com.fenrano.api;

/**
 * Options of one location request: the business tag, the update frequency and whether fused
 * (FLP) fixes are wanted.
 */
public class LocationOptions {

    /**
     * Update frequencies; the value is the interval in ms.
     */
    public enum Mode {
        SUPER_HIGH_FREQUENCY(1000),
        HIGH_FREQUENCY(1000),
        NORMAL(3000),
        LOW_FREQUENCY(9000),
        BATTERY_SAVE(36000);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String tag;
    private Mode mode = Mode.NORMAL;
    private boolean fused;
    private boolean directNotify;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isFused() {
        return fused;
    }

    public void setFused(boolean fused) {
        this.fused = fused;
    }

    /**
     * Whether each fix is handed on as soon as a share (LocsdkConfig's direct-notify rate) of the
     * interval has passed, instead of the whole interval less 100 ms.
     */
    public boolean isDirectNotify() {
        return directNotify;
    }

    public void setDirectNotify(boolean directNotify) {
        this.directNotify = directNotify;
    }

    @Override
    public String toString() {
        return "LocationOptions{tag=" + tag + ", mode=" + mode + ", fused=" + fused + "}";
    }
}
