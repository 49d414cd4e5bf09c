package com.didi.llb_tts_sdk.model

/**
 * NOT_INIT is declared last, so its ordinal is 4, not 0.
 */
enum class PlayerState {
    IDLE,       // 未开始播放
    PLAYING,    // 正在播放
    PAUSED,     // 暂停
    RELEASED,    // 释放
    NOT_INIT    // 没有初始化
}
