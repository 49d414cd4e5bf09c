package com.didi.vdr.entity;

/**
 * The road link that map matching put the car on, as the fused engine takes it. Nothing in this
 * build produces one yet.
 */
public class VDRLinkInfo {
}
