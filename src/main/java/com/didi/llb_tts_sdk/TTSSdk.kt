/*
 * Lazily creates one shared TtsSdkImpl on the first getInstance call, thread-safely.
 */
package com.didi.llb_tts_sdk

import com.fenrano.api.TtsSdkImpl

class TTSSdk {
    companion object {
        private val impl : ITtsSdk by lazy { TtsSdkImpl() }
        @JvmStatic
        fun getInstance(): ITtsSdk{
            return impl
        }
    }
}
