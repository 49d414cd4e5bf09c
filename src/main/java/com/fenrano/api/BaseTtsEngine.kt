/*
 * Shared base for TTS engines: subclasses supply synthesis and model handling, while this class
 * runs submitted synthesis work on one background thread, tracks each task's futures by key, and
 * routes the audio that comes back. Audio chunks arrive through onAudioData. Start and end marker
 * chunks become synthesis events, and other chunks go either to a streaming PCM player
 * (auto-speak) or straight to the event listener. initialize must run before submitTask, because
 * without an executor tasks are dropped. Both release and cancelAll clear the shared task map
 * under taskLock.
 */
package com.fenrano.api

import android.content.Context
import android.media.AudioFormat
import com.didi.llb_tts_sdk.DownloadCallback
import com.didi.llb_tts_sdk.InitCallback
import com.didi.llb_tts_sdk.ModelCallback
import com.didi.llb_tts_sdk.SdkPrepareCallback
import com.didi.llb_tts_sdk.TtsEventListener
import com.didi.llb_tts_sdk.model.PlayerState
import com.didi.llb_tts_sdk.model.TTSInitConfig
import com.didi.llb_tts_sdk.model.TtsRequest
import com.didi.llb_tts_sdk.utils.LlabTtsLogger
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class BaseTtsEngine : PlaybackCallback, SpeechEventSink {
    @Volatile
    var initialized = false

    /**
     * Returns true once release has run, building a RESOURCE_RELEASED error along the way; release
     * and onAudioData use it as their guard.
     */
    fun isReleased(): Boolean {
        if (released) {
            UnprepareError.factory.create(ErrorCode.RESOURCE_RELEASED)
            return true
        }
        return false
    }

    @Volatile
    var speaking: Boolean = false
    @Volatile
    var pausedFlag: Boolean = false
    @Volatile
    var drainedFlag: Boolean = false;
    /**
     * Set by release and never cleared in this class, so a released engine stays released.
     */
    @Volatile
    var released: Boolean = false;

    abstract fun synthesize(request: TtsRequest): String

    abstract fun fetchModelList(callback: ModelCallback)

    abstract fun prepareEngine(callback: SdkPrepareCallback)

    abstract fun downloadModel(modelName: String, callback: DownloadCallback)

    abstract fun isModelReady(modelName: String): Boolean

    abstract fun setParam(key: String, value: String)

    /**
     * EngineFactory assigns context and config before prepare or initialize runs; a null config
     * makes every auto-speak check read as off.
     */
    var context: Context? = null
    var config: TTSInitConfig? = null
    var eventListener: TtsEventListener? = null
    /**
     * Created only in initialize when auto-speak is on. Otherwise it stays null, which turns
     * pause, resume, flush, start and stop into no-ops.
     */
    var audioPlayer: Collector? = null
    var scope: CoroutineScope = MainScope()

    @Volatile
    var playerState: PlayerState = PlayerState.NOT_INIT

    var executor: ThreadPoolExecutor? = null

    /**
     * One core and one maximum thread with an unbounded queue, so synthesis tasks run one at a
     * time, in submission order, on a single thread named TTS-Synth.
     */
    open fun initialize(callback: InitCallback) {
        executor = ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            ThreadFactory { newSynthThread(it) }
        )
        if (config?.isAutoSpeak == true) {
            // If resourceName equals the configured product, the player opens at 16000 Hz; any
            // other resource gets 24000 Hz. Output is mono 16-bit PCM either way.
            val sampleRate = if (SdkConfig.shared.getProduct() == config?.resourceName) {
                16000
            } else {
                24000
            }
            audioPlayer = StreamingTtsAudioPlayer(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            ).apply {
                // The player reports state and speech events back to this engine, which forwards
                // them to the registered listeners.
                setCallback(this@BaseTtsEngine)
            }
        }
    }

    var playStateListener: TtsPlayerStateListener? = null

    /**
     * The state is cached in playerState before notifying, so anyone reading playerState sees the
     * value the listener was just given.
     */
    override fun onPlayerStateChanged(newState: PlayerState) {
        playerState = newState
        playStateListener?.onPlayerStateChanged(playerState)
    }

    /**
     * Pause and resume events with an empty key are not forwarded, whereas start, progress and
     * finish pass through unchanged.
     */
    override fun onSpeechPause(key: String) {
        if (key.isNotEmpty()) eventListener?.onSpeechPause(key)
    }

    override fun onSpeechResume(key: String) {
        if (key.isNotEmpty()) eventListener?.onSpeechResume(key)
    }

    override fun onSpeechStart(key: String) {
        eventListener?.onSpeechStart(key)
    }

    override fun onSpeechProgress(key: String, playedData: ByteArray, level: Int) {
        this.eventListener?.onSpeechProgressChanged(key, playedData, level)
    }

    /**
     * Guards cancelAll. Once set, it stays true until resetCancelState runs, so repeated stop
     * calls in between do nothing.
     */
    @Volatile
    var stopping = AtomicBoolean(false)
    override fun onSpeechFinish(key: String) {
        eventListener?.onSpeechFinish(key)
    }

    /**
     * Runs at most once. The released flag is set first, then the player is released and pending
     * task records are dropped. The executor then gets up to 3000 ms to finish queued work before
     * being forced down.
     */
    open fun release() {
        if (isReleased()) return
        released = true
        initialized = false
        try {
            audioPlayer?.release()

            synchronized(taskLock) { taskMap.clear() }
            if (executor?.isShutdown != true) {
                executor?.shutdown()
                if (executor?.awaitTermination(3000, java.util.concurrent.TimeUnit.MILLISECONDS) != true) {
                    executor?.shutdownNow()
                } else {
                    println("ThreadPool gracefully terminated")
                }
                // Clearing the executor makes later submitTask calls return without scheduling
                // anything.
                executor = null
            }
        } catch (e: InterruptedException) {
        }
    }

    /**
     * Maps a request key to the futures submitted for it. Every read and write happens under
     * taskLock, including the per-id cancel in TtsSdkImpl.
     */
    val taskLock = Any()
    val taskMap = HashMap<String, MutableList<Future<*>>>()
    open fun cancelAll() {
        if (!stopping.compareAndSet(false, true)) return
        audioPlayer?.start()
        // The map is copied and emptied inside the lock, and futures are cancelled outside it, so
        // the lock is held only for the copy.
        val snapshot: List<Pair<String, List<Future<*>>>>
        synchronized(taskLock) {
            snapshot = taskMap.entries.map { it.key to it.value.toList() }
            taskMap.clear()
        }

        snapshot.forEach { (id, futures) ->
            futures.forEach { it.cancel(true) }
            // onCancel is sent once per key, after all of that key's futures have been cancelled
            // with interruption.
            eventListener?.onCancel(id) ?: return@forEach
        }
    }

    /**
     * Flushes buffered player audio and re-arms cancelAll; after a stop, this must run before
     * cancelAll can take effect again.
     */
    fun resetCancelState() {
        audioPlayer?.flush()
        stopping.set(false)
    }

    /**
     * Returns -1 after release and 0 otherwise. Chunks are matched by prefix in this order: start
     * marker, end marker, network end marker, then plain audio. Both end markers report
     * completion, with true only for the network one, and both stop the player when auto-speak is
     * on.
     */
    override fun onAudioData(sessionId: String, audioData: ByteArray): Int {
        if (isReleased()) return -1;
        when {
            ByteArrayUtils.startsWith(audioData, SdkConfig.startMarker) -> {
                this.eventListener?.onSynthStart(sessionId)
            }

            ByteArrayUtils.startsWith(audioData, SdkConfig.endMarker) -> {
                this.eventListener?.onSynthComplete(sessionId, false)
                if (config?.isAutoSpeak != true) {
                    return 0
                }
                audioPlayer?.stop() ?: return 0
            }

            ByteArrayUtils.startsWith(audioData, SdkConfig.endNetMarker) -> {
                this.eventListener?.onSynthComplete(sessionId, true)
                if (config?.isAutoSpeak != true) {
                    return 0
                }
                audioPlayer?.stop() ?: return 0
            }

            else -> {
                if (config?.isAutoSpeak == true) {
                    // In auto-speak mode, audio goes to the player keyed by session and is never
                    // passed to onAudioAvailable.
                    audioPlayer?.write(sessionId, audioData) ?: return 0
                    return 0
                }
                this.eventListener?.onAudioAvailable(sessionId, audioData) ?: return 0
            }
        }
        return 0
    }

    /**
     * Completed futures for this key are pruned before the new one is added, so the list holds
     * only pending or running work. With no executor (before initialize or after release) the task
     * is dropped silently, and a failure to submit is logged.
     */
    fun submitTask(key: String, task: Runnable) {
        try {
            synchronized(taskLock) {
                val tp = executor ?: return
                taskMap[key]?.removeIf(::isFutureDone) // 清理已完成
                taskMap.getOrPut(key) { mutableListOf() }.add(tp.submit(task))
            }
        } catch (e: Exception) {
            LlabTtsLogger.e("startSynthesize execute error")
            e.printStackTrace()
        }
    }
}

private fun isFutureDone(f: Future<*>): Boolean = f.isDone

private fun newSynthThread(r: Runnable): Thread = Thread(r, "TTS-Synth")
