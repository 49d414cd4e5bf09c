package com.fenrano.api;

/**
 * A dynamic layer of the base map (the traffic layer and the like) that a LayerCallback prepares
 * and receives data for.
 */
public class LayerInfo {
}
