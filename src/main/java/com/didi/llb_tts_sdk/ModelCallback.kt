/*
 * Asynchronously receives a list of model names or an integer failure code.
 */
package com.didi.llb_tts_sdk

interface ModelCallback {

    fun success(models: List<String>)

    fun failed(code: Int)
}
