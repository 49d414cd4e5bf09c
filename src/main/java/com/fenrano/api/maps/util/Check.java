package com.fenrano.api.maps.util;

public final class Check {

    private Check() {
    }

    /**
     * Throws IllegalArgumentException with only name as its message when value is not in allowed. An
     * empty allowed array always throws.
     */
    public static void checkInRange(int[] allowed, int value, String name) {
        boolean checked = false;
        for (int allowedValue : allowed) {
            if (value == allowedValue) {
                checked = true;
                break;
            }
        }
        if (!checked) {
            throw new IllegalArgumentException(name);
        }
    }
}
