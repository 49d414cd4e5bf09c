/*
 * Reports a download's progress percent, resulting file, or failure code.
 */
package com.didi.llb_tts_sdk

import java.io.File

interface DownloadCallback {

    // 成功回调
    fun success(file: File)

    // 失败的错误码
    fun failed(code: Int)

    // 下载进度
    fun progress(percent: Int)
}
