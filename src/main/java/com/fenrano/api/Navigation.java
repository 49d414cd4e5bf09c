package com.fenrano.api;

/** A navigation engine view (smallest form; members join with the wrappers that implement it). */
public interface Navigation {
    /** Engine configuration handed along with a route calculation result. */
    class Config2 {
    }
}
