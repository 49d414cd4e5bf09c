/*
 * Picks and configures the engine for a given init config, reusing one lazily created instance per
 * engine kind.
 */
package com.fenrano.api

import android.content.Context
import com.didi.llb_tts_sdk.model.TTSInitConfig

object EngineFactory {
    private val localEngineLazy = lazy { LocalTtsEngine() }
    private val onlineEngineLazy = lazy { CloudEngine() }
    private val mixedEngineLazy = lazy { HybridTtsEngine() }

    private var currentEngine: BaseTtsEngine? = null
    /**
     * Modes 0 and 2 both return the hybrid engine. Because the instances are lazy singletons, a
     * second call hands back the same object with its context and config replaced.
     */
    fun createEngine(context: Context, config: TTSInitConfig): BaseTtsEngine {
        // Only the online-only mode (1) gets its own engine; every other mode shares one
        currentEngine = when (config.mode) {
            1 -> onlineEngineLazy.value
            else -> mixedEngineLazy.value
        }
        currentEngine?.context = context
        currentEngine?.config = config
        return currentEngine!!
    }

}
