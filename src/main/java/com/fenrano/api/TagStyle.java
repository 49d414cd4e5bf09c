/*
 * Holds a tag's text and colors; equality and hash use only index, so styles sharing an index
 * merge in sets and maps.
 */
package com.fenrano.api;

public class TagStyle {
    public String tag;
    public int startColor;
    public int endColor;
    public int textColor;
    public int index;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TagStyle) {
            return ((TagStyle) obj).index == this.index;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return index;
    }
}
