package com.fenrano.api.maps.util;

public final class Check {

    private Check() {
    }

    /**
     * Throws IllegalArgumentException with only name as its message when dst is not in src. An
     * empty src always throws.
     */
    public static void checkInRange(int[] src, int dst, String name) {
        boolean checked = false;
        for (int tmp : src) {
            if (dst == tmp) {
                checked = true;
                break;
            }
        }
        if (!checked) {
            throw new IllegalArgumentException(name);
        }
    }
}
