package com.talrator.common.ext

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * One event channel: a value sent under a key reaches every observer of that key whose owner is
 * active (or on its next start). Values travel as JSON strings; an observer sees only what is
 * sent after it registered.
 */
private class Event(val seq: Int, val json: String)

private val channels = HashMap<String, MutableLiveData<Event>>()
private var sequence = 0
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun channel(key: String) = synchronized(channels) { channels.getOrPut(key) { MutableLiveData() } }

fun sendEvent(key: String, value: Any? = "") {
    val json = value.toJson()
    val post = {
        val live = channel(key)
        live.value = Event(++sequence, json)
    }
    if (Looper.myLooper() == Looper.getMainLooper()) post() else mainHandler.post(post)
}

@Suppress("UNCHECKED_CAST")
@JvmName("observeEventTyped")
fun <T> LifecycleOwner.observeEvent(key: String, block: (T) -> Unit) {
    val live = channel(key)
    val after = live.value?.seq ?: 0
    live.observe(this, Observer { if (it.seq > after) block(it.json as T) })
}

fun LifecycleOwner.observeEvent(key: String, block: (String) -> Unit) = observeEvent<String>(key, block)

@JvmName("observeEventOf")
fun <T> observeEvent(owner: LifecycleOwner, key: String, block: (T) -> Unit) = owner.observeEvent(key, block)
