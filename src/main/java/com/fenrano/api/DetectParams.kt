/*
 * Parsed init settings; open false makes WeakNetDetector.init skip enabling.
 */
package com.fenrano.api

class DetectParams(val observer: ObserverConfig, val detect: DetectorParams) {
    var open = false
}
