package com.fenrano.api

/**
 * Default callback that accepts events and does nothing with them.
 */
internal object NoopStateCallback : (NetEvent) -> Unit {
    override fun invoke(p1: NetEvent) {
        handleState(p1)
    }

    fun handleState(networkEvent: NetEvent) {

    }
}
