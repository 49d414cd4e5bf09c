/*
 * Formats a route's distance and duration as number text; the caller pairs these with the unit
 * constants. Distances switch to kilometers at 1000, and durations split into whole hours and at
 * least one minute.
 */
package com.fenrano.api;

class RouteTextFormatter {

    public static final String meterUnit = "米";
    public static final String kilometerUnit = "公里";
    public static final String hourUnit = "小时";
    public static final String minuteUnit = "分钟";

    /**
     * Returns meters below 1000, otherwise kilometers with at most one decimal digit (truncated).
     */
    public static String formatDistance(int length) {

        String distance;
        if (length < 1000) {
            distance = length + "";
        } else { // 大于1公里显示
            StringBuilder sb = new StringBuilder();
            // Example: 2345 gives kilometer 2 and tenths 3, so "2.3". 2050 has tenths 0 and gives
            // "2", with no ".0".
            int kilometer = length / 1000;
            int tenths = length / 100 % 10;
            if (tenths > 0) {
                sb.append(kilometer).append(".").append(tenths);
            } else {
                sb.append(kilometer);
            }
            distance = sb.toString();
        }
        return distance;
    }

    /**
     * Returns {hours, hour unit, minutes, minute unit}; the hour entries are empty below one hour.
     */
    public static String[] formatDuration(int duration) {

        String[] durationText = new String[4];
        String hourStr;
        String minuteStr;
        // 时长显示小时 分显示要超过1分

        // 一个小时
        int halfHour = 60 * 60;

        int backDuration = 0;

        // 不足一小时的剩余秒数
        int hour = duration / halfHour;
        // Seconds left after whole hours; e.g. 3725 gives hour 1 and 125 here.
        backDuration = duration - hour * halfHour;

        // 将分按30秒取整
        int min = backDuration / 30;

        // Equivalent to hour > 0, so under an hour the hour slots hold empty strings, not null.
        if (duration / 3600 > 0) {
            hourStr = hour + "";
            durationText[0] = hourStr;
            durationText[1] = hourUnit;
        } else {
            durationText[0] = "";
            durationText[1] = "";
        }

        // Anything under a minute, zero included, still shows 1.
        if (backDuration < 60) {
            // 1分钟
            minuteStr = "1";
            durationText[2] = minuteStr;
            durationText[3] = minuteUnit;
        } else if (backDuration > 60 && backDuration <= 120) {
            // 2分钟
            minuteStr = "2";
            durationText[2] = minuteStr;
            durationText[3] = minuteUnit;

        } else {
            // min counts half-minutes, so an odd count rounds up: 150 s gives min 5 and shows 3.
            if (min % 2 == 0) {
                minuteStr = min / 2 + "";
                durationText[2] = minuteStr;
                durationText[3] = minuteUnit;

            } else {
                minuteStr = (min / 2 + 1) + "";
                durationText[2] = minuteStr;
                durationText[3] = minuteUnit;

            }
        }
        return durationText;
    }

}
