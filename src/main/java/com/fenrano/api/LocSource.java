package com.fenrano.api;

/**
 * The sources whose fix times LocTimeTracker follows.
 */
enum LocSource {
    GPS
}
