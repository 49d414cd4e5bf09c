package com.fenrano.api;

/** Engine data handed through NaviCallback to the SDK as it is. */
public class BubbleInfo {
}
