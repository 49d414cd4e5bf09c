/*
 * Default NetEvent callback that accepts each event and does nothing with it.
 */
package com.fenrano.api

import com.fenrano.api.NetStateMonitor.NetEvent

internal object NoopStateCallback : (NetEvent) -> Unit {
    override fun invoke(p1: NetEvent) {
        handleState(p1)
    }

    fun handleState(networkEvent: NetEvent) {

    }
}
