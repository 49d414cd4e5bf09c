/*
 * Immutable holder pairing a content string with a flag telling whether that content is
 * highlighted.
 */
package com.fenrano.api;

public class ContentResult {
    public final String content;
    public final boolean highlighted;

    public ContentResult(String content, boolean highlighted) {
        this.content = content;
        this.highlighted = highlighted;
    }
}
