package com.didi.llb_tts_sdk.model

/**
 * Ordinals follow declaration order: CHINESE 0, ENGLISH 1, ARABIC 2.
 */
enum class Language {
    CHINESE,// 中文
    ENGLISH, // 英文
    ARABIC // 阿拉伯文
}
