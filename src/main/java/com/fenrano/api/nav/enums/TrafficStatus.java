/*
 * Integer traffic levels ordered by rising congestion, from unknown (0) and smooth (1) through
 * slow and jam to very jammed (4).
 */
package com.fenrano.api.nav.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrafficStatus {

    /**未知*/
    public static final int UNKNOWN = 0;
    /**畅通*/
    public static final int SMOOTH = 1;
    /**缓行*/
    public static final int SLOW = 2;
    /**拥堵*/
    public static final int JAM = 3;
    /**严重拥堵*/
    public static final int VERY_JAM = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TrafficJamStatus {}
}
