/*
 * Quality verdict; from is 1 by default, 2 when NetworkDetector supplied it.
 */
package com.fenrano.api

class DetectResult(val type: NetQuality, val from: Int)
