/*
 * Holds a toast's kind code and its text; kind is a plain int, so nothing limits it to the
 * TOAST_KIND constants.
 */
package com.fenrano.api;

public class ToastInfo {

    public int kind;
    public String info;

    public static final int TOAST_KIND_0 = 0;
    public static final int TOAST_KIND_1 = 1;
    public static final int TOAST_KIND_2 = 2;
    public static final int TOAST_KIND_3 = 3;
    public static final int TOAST_KIND_4 = 4;
    public static final int TOAST_KIND_5 = 5;
    public static final int TOAST_KIND_6 = 6;
    public static final int TOAST_KIND_7 = 7;

    @Override
    public String toString() {
        // Renders kind 2 with text x as ToastInfo{kind=2, info='x'}; a null info prints as null.
        return "ToastInfo{" +
                "kind=" + kind +
                ", info='" + info + '\'' +
                '}';
    }
}
