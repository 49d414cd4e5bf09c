/*
 * Holds a hint shown for a route: a title, a text, and separate start and end items, each a
 * description with a list of tip strings. All fields start null and are set through the setters.
 */
package com.fenrano.api;

import java.util.List;

/**
 * 路线 Hint
 *
 */
public class RouteHintInfo {

    /**
     * 说明文字
     */
    private String hintText;

    private RouteHintItem startHint;

    private RouteHintItem endHint;

    /**
     * 标题
     */
    private String hintTitle;


    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public RouteHintItem getStartHint() {
        return startHint;
    }

    public void setStartHint(RouteHintItem startHint) {
        this.startHint = startHint;
    }

    public RouteHintItem getEndHint() {
        return endHint;
    }

    public void setEndHint(RouteHintItem endHint) {
        this.endHint = endHint;
    }

    /**
     * Public fields with no defaults; tips is null until assigned, not an empty list.
     */
    public static class RouteHintItem {
        public String description;
        public List<String> tips;
    }

}
