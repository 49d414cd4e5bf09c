/*
 * Contract for a text-to-speech engine. It is initialized, prepares local models with a context
 * and JSON parameters, and downloads or checks models by name. Speech requests go through
 * synthesize, playback is controlled with stop, pause and resume, events reach the registered
 * listeners, and release ends its use.
 */
package com.didi.llb_tts_sdk

import android.content.Context
import com.didi.llb_tts_sdk.model.TtsRequest
import com.fenrano.api.TtsPlayerStateListener
import org.json.JSONObject

/**
 * TTS SDK
 */
interface ITtsSdk {
    // SDK 创建时
    fun initialize(callback: InitCallback)

    // 准备本地模型
    fun prepare(context: Context, params: JSONObject, callback: SdkPrepareCallback)

    // 下载本地模型
    fun downloadModel(model: String, callback: DownloadCallback)

    // 查询本地模型是否就绪
    fun checkModelReady(model: String): Boolean

    // 设置播放事件监听器
    fun setEventListener(listener: TtsEventListener)

    /**
     * Model names arrive asynchronously through ModelCallback, unlike getNetTTSList, which returns
     * its list directly.
     */
    fun getModelList(callback: ModelCallback)

    fun getNetTTSList(): List<String>

    // 播放方法
    fun synthesize(request: TtsRequest): String

    fun stop()

    fun cancel(id: String)

    fun pause()

    fun resume()

    // 释放方法
    fun release()

    fun setParams(key: String, value: String)


    // 设置播放状态监听器
    fun setPlayStateListener(listener: TtsPlayerStateListener)
}
