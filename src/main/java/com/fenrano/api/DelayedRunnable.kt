/*
 * Adapts a Kotlin function to Runnable so a Handler can post it.
 */
package com.fenrano.api

internal class DelayedRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
