package com.didi.llb_tts_sdk

/**
 * Told once the engine has initialized; code is 0 on success, otherwise an error code.
 */
interface InitCallback {
    fun inited(code: Int)
}
