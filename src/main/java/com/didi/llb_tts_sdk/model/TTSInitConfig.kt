/*
 * Mutable settings in which every field has a default, so callers set only what differs; as a
 * plain class it gets no generated equals or copy.
 */
package com.didi.llb_tts_sdk.model

class  TTSInitConfig(
    var resourceName: String? = "",  //默认为空白字符
    var isAutoSpeak: Boolean = true, //是否自动播报，默认为true
    var mode: Int = 1,
    var token: String = "",
    var speaker: String = "",
    var url: String = "",
    var connectTimeout: Long = 5000, //连接超时时间
    var readTimeout: Long = 5000, //读取超时时间
    var speed: Int = 100, //语速
    var volume: Int = 150 //音量



)
