/* Stand-in for haibin CalendarView (com.haibin:calendarview, not served by a registry): the members the app calls. */
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

/** A day of the calendar with its optional scheme mark (text and colour). */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public List<Scheme> getSchemes() { return schemes; }
    public void addScheme(Scheme scheme) { schemes.add(scheme); }

    /** The key a scheme map uses, e.g. 20250301. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /** One extra mark on a day. */
    public static final class Scheme {
        public Scheme() {
        }
    }
}
