/*
 * Plays streamed PCM speech through one AudioTrack, fed from a queue by a single background worker
 * thread. Callers drive it as a state machine: start() resets to IDLE, flush() builds the track
 * once and moves to PLAYING when audio focus is granted, write() enqueues keyed chunks only while
 * PLAYING or PAUSED, stop() marks the end of input, and release() is terminal. The worker takes
 * each chunk and writes it in pieces, honouring pause, per-key cancellation and IDLE. It records
 * each written piece with its starting frame in progressChunks under chunkLock. Per-key
 * cancellation goes through cancelledKeys, which both the queue consumer and the writer check.
 */
package com.fenrano.api

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.didi.llb_tts_sdk.model.PlayerState
import com.didi.llb_tts_sdk.utils.AudioFocusManager
import com.didi.llb_tts_sdk.utils.FocusChangeListener
import com.didi.llb_tts_sdk.utils.LlabTtsLogger
import com.didi.llb_tts_sdk.utils.SdkContextHolder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference
import kotlin.collections.ArrayDeque

class StreamingTtsAudioPlayer(
    private val sampleRate: Int,
    channelConfig: Int,
    audioFormat: Int
) : FocusChangeListener, Collector {

    /**
     * Matches the progress records of one key; release(key) passes it to removeAll to drop that
     * key's records.
     */
    private class KeyChunkPredicate(
        private val key: String
    ) : (ProgressChunk) -> Boolean {
        override fun invoke(chunk: ProgressChunk): Boolean = chunk.key == key
    }

    /**
     * One piece of PCM as the track actually accepted it: its key, the number of frames written
     * before it, and a copy of its bytes.
     */
    private data class ProgressChunk(
        val key: String,
        val startFrame: Long,
        val data: ByteArray
    ) {
        /**
         * Hashes the byte content rather than the array identity, because an array's own hashCode
         * is identity-based.
         */
        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + startFrame.hashCode()
            result = 31 * result + data.contentHashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgressChunk) return false
            if (key != other.key) return false
            if(startFrame != other.startFrame)return false
            if (data != other.data) return false
            return true
        }
    }

    /**
     * Acts only while PLAYING: it clears streamEnded and raises finishPending, which
     * PlaybackPositionListener clears when the track reports its marker. Clearing streamEnded
     * sends the worker on to block in take(), so it does not call this again on every pass while
     * the queue stays empty.
     */
    private fun markFinished() {
        val currentState = state.get()
        if(!arrayOf(PlayerState.PLAYING).contains(currentState))return
        streamEnded = false
        finishPending = true
    }

    /**
     * Needs a context already set in SdkContextHolder, or the !! throws during construction; focus
     * changes call back into this object.
     */
    private val audioFocusManager = AudioFocusManager(SdkContextHolder.getContext()!!, this)

    /**
     * Set by flush() after it creates the track, so later flush() calls reuse that track.
     */
    @Volatile
    private var trackReady: Boolean = false

    private var audioTrack: AudioTrack? = null

    private var callback: PlaybackCallback? = null

    /**
     * Shared by caller threads and the worker; every loop and public method gates on it.
     */
    private val state = AtomicReference(PlayerState.IDLE)

    /**
     * Runs the playback loop started by startWorker().
     */
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor { r: Runnable ->
            Thread(r, "Tts-AudioPlayer")
        }

    /**
     * Chunks waiting for the worker; take() blocks it while the queue is empty.
     */
    private val chunkQueue = LinkedBlockingQueue<TtsChunk>()

    /**
     * pauseLock wakes threads waiting out PAUSED, and idleLock wakes those waiting out IDLE; each
     * state change is followed by notifyAll on the matching lock.
     */
    private val pauseLock = Object()
    private val idleLock = Object()

    /**
     * Keys cancelled by release(key), cleared only by start(); they are concurrent sets because
     * caller threads and the worker both read and change them.
     */
    private val cancelledKeys: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
    private val releasedKeys: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Bytes per frame are sample width times channel count, so 16-bit stereo gives 2 × 2 = 4 and
     * float mono gives 4 × 1 = 4.
     */
    private val bytesPerFrame: Int =
        (when (audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_FLOAT -> 4
            else -> 2
        }) * (if (channelConfig == AudioFormat.CHANNEL_OUT_STEREO) 2 else 1)

    /**
     * Holds the chunk currently being written; while it is non-null, the worker finishes it in
     * writeBuffer() before taking another chunk.
     */
    @Volatile
    private var pcmBuffer: ByteArray? = null

    /**
     * Byte position in pcmBuffer up to which the track has accepted data.
     */
    @Volatile
    private var writeOffset: Int = 0

    @Volatile
    private var currentKey: String? = null

    @Volatile
    private var streamEnded = false

    @Volatile
    private var playbackThread: Thread? = null

    /**
     * Counts frames handed to the track since the reset in start() or in flush() from IDLE, and
     * serves as the startFrame of each progress record.
     */
    @Volatile
    private var writtenFrames: Long = 0

    /**
     * Holds the track head position at the last flush() from IDLE, read as unsigned.
     */
    @Volatile
    private var headBase: Long = 0

    /**
     * Raised by markFinished() and cleared by the position listener, start() and release().
     */
    @Volatile
    var finishPending = false

    /**
     * Key of the last buffer the writer left; pause() and resume() fall back to it between chunks.
     */
    @Volatile
    var lastKey : String?= null

    /**
     * Posted once to the main looper by startWorker(); release() drops the reference.
     */
    @Volatile
    private var progressTask: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 帧缓存：记录每个 key 写入的 PCM 帧 */
    private val progressChunks = kotlin.collections.ArrayDeque<ProgressChunk>()

    private val chunkLock = Any()
    /**
     * Always cleared together with progressChunks under chunkLock.
     */
    private val keyOffsets = HashMap<String, Long>()


    /**
     * Posts the progress task after 50 ms and starts the playback loop on the executor; flush()
     * calls this only while playbackThread is null.
     */
    private fun startWorker() {

        if (progressTask == null) {
            progressTask = ProgressTask(this)
            progressTask?.let { mainHandler.postDelayed(it, 50) }
        }
        executor.execute {
            // The thread is recorded so that release() can interrupt a blocked take() or wait().
            playbackThread = Thread.currentThread()
            while (!arrayOf(PlayerState.RELEASED).contains(state.get())) {
                try {
                    awaitResumable()
                    val currentBuffer = pcmBuffer
                    if (currentBuffer != null) {
                        // An unfinished buffer, for example one left after a short write, is
                        // completed before a new chunk is taken.
                        writeBuffer()
                        continue
                    }
                    // When input has ended and nothing is queued, the worker finishes and loops
                    // back instead of blocking in take().
                    if (streamEnded && chunkQueue.isEmpty()) {
                        if (audioTrack != null) {
                            markFinished()

                        }
                        continue
                    }
                    val chunk = chunkQueue.take()
                    // A chunk taken after start() has reset the state to IDLE is dropped.
                    if (arrayOf(PlayerState.IDLE).contains(state.get())) continue
                    // The sentinel enqueued by release(key) only triggers a re-check of end of
                    // stream and carries no audio.
                    if (chunk.key == completionSentinelKey) {
                        if (streamEnded && chunkQueue.isEmpty() && pcmBuffer == null && audioTrack != null) {
                            markFinished()
                        }
                        continue
                    }
                    if (cancelledKeys.contains(chunk.key)) {
                        continue
                    }
                    pcmBuffer = chunk.data
                    currentKey = chunk.key
                    writeOffset = 0
                } catch (_: InterruptedException) {
                    break
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Writes pcmBuffer from writeOffset in as many track.write calls as needed while PLAYING or
     * PAUSED. Each pass waits out a pause, re-checks cancellation and IDLE, then writes. With 2
     * bytes per frame, a 3200-byte buffer accepted as 2000 and then 1200 bytes gives records
     * starting at frames 0 and 1000 and moves writtenFrames to 1600.
     */
    private fun writeBuffer() {
        val track = audioTrack ?: return
        val buffer = pcmBuffer ?: return
        val key = currentKey
        while (writeOffset < buffer.size && arrayOf(PlayerState.PLAYING, PlayerState.PAUSED).contains(state.get())) {
            if (key != null && cancelledKeys.contains(key)) {
                pcmBuffer = null
                writeOffset = 0
                currentKey = null
                return
            }
            synchronized(pauseLock) {
                while (arrayOf(PlayerState.PAUSED).contains(state.get())
                    && !arrayOf(PlayerState.RELEASED).contains(state.get())
                ) {
                    pauseLock.wait()
                }
            }

            // Cancellation can arrive during the pause wait, so it is checked again before
            // writing.
            if (key != null && cancelledKeys.contains(key)) {
                pcmBuffer = null
                writeOffset = 0
                currentKey = null
                return
            }
            if (arrayOf(PlayerState.IDLE).contains(state.get())) {
                pcmBuffer = null
                currentKey = null
                return
            }
            val n = track.write(buffer, writeOffset, buffer.size - writeOffset)
            // On zero or an error code, the buffer and offset stay as they are, and the worker
            // calls back in on its next pass.
            if (n <= 0) return

            // 记录写入的缓冲区
            val startFrame = writtenFrames
            val startOff = writeOffset
            writeOffset += n
            writtenFrames += (n / bytesPerFrame).toLong()
            // Copies only the accepted bytes so the record outlives pcmBuffer; the key is stored
            // as empty when currentKey was null.
            synchronized(chunkLock) {
                progressChunks.addLast(
                    ProgressChunk(key ?: "", startFrame , buffer.copyOfRange(startOff, writeOffset))
                )
            }

        }
        // Reached when the buffer is fully written or the state has left PLAYING and PAUSED; any
        // rest of the buffer is dropped.
        lastKey = currentKey
        pcmBuffer = null
        writeOffset = 0
        currentKey = null

    }

    /**
     * Blocks the worker while PAUSED and then while IDLE; both waits end on RELEASED, because
     * release() notifies both locks.
     */
    private fun awaitResumable() {
        synchronized(pauseLock) {
            while (arrayOf(PlayerState.PAUSED).contains(state.get())
                && !arrayOf(PlayerState.RELEASED).contains(state.get())
            ) {
                pauseLock.wait()
            }
        }
        synchronized(idleLock) {
            while (arrayOf(PlayerState.IDLE).contains(state.get())
                && !arrayOf(PlayerState.RELEASED).contains(state.get())
            ) {
                idleLock.wait()
            }
        }
    }

    /**
     * Both kinds of focus loss pause playback; only onFocusGain resumes, and only from PAUSED.
     */
    override fun onFocusLoss() {
        LlabTtsLogger.i(TAG + " onFocusLoss")
        pause()
    }

    override fun onFocusLossTransient() {
        LlabTtsLogger.i(TAG + " onFocusLossTransient")
        pause()
    }

    /**
     * Lowers the volume to 0.4; onFocusGain(), flush() and release(key) set it back to 1.0.
     */
    override fun onFocusDuck() {
        LlabTtsLogger.i(TAG + " onFocusDuck")
        audioTrack?.setVolume(0.4f)
    }

    override fun onFocusGain() {
        LlabTtsLogger.i(TAG + " onFocusGain")
        audioTrack?.setVolume(1.0f)
        if (arrayOf(PlayerState.PAUSED).contains(state.get())) {
            resume()
        }
    }


    /**
     * Resets all per-session data and returns to IDLE, so the worker parks in awaitResumable().
     * The track is paused and flushed both before and after the reset, which drops audio written
     * in between. Waiters on both locks are woken so they re-read the state.
     */
    override fun start() {
        audioTrack?.pause()
        audioTrack?.flush()
        finishPending = false
        writtenFrames = 0
        headBase = 0
        lastKey = null
        cancelledKeys.clear()
        releasedKeys.clear()
        setState(PlayerState.IDLE)
        chunkQueue.clear()
        pcmBuffer = null
        writeOffset = 0
        currentKey = null
        streamEnded = false
        synchronized(chunkLock) {
            progressChunks.clear()
            keyOffsets.clear()
        }
        synchronized(pauseLock) {
            pauseLock.notifyAll()
        }
        synchronized(idleLock) {
            idleLock.notifyAll()
        }
        audioTrack?.pause()
        audioTrack?.flush()
    }


    override fun setCallback(listener: PlaybackCallback) {
        this.callback = listener
    }

    /**
     * Chunks are refused outside PLAYING and PAUSED, and empty chunks are ignored.
     */
    override fun write(key: String, pcm: ByteArray) {
        if (!arrayOf(PlayerState.PLAYING, PlayerState.PAUSED).contains(state.get()) || pcm.isEmpty()) return
        chunkQueue.offer(TtsChunk(key, pcm))

    }


    /**
     * Only marks the input as ended; queued audio still plays, and afterwards the worker calls
     * markFinished().
     */
    override fun stop() {
        streamEnded = true
    }

    /**
     * Returns to PLAYING only if focus is granted; otherwise the state stays PAUSED, yet onResumed
     * is still reported for the current or last key.
     */
    override fun resume() {
        if (!checkState(PlayerState.PAUSED)) return
        val key = currentKey ?: lastKey
        if (audioFocusManager.requestFocus()) {
            setState(PlayerState.PLAYING)
            synchronized(pauseLock) {
                pauseLock.notifyAll()
            }
            audioTrack?.play()
        }
        if (key?.isNotEmpty() == true) callback?.onSpeechResume(key)

    }

    /**
     * Allowed from IDLE or PAUSED. The first call builds a 16-bit mono streaming track at
     * sampleRate with the minimum buffer size. From IDLE it also takes the head position as the
     * new base and clears frame counts and progress records; from PAUSED these are kept.
     */
    override fun flush() {
        val currentState = state.get()
        if (!checkState(PlayerState.IDLE, PlayerState.PAUSED)) return

        if (!trackReady) {
            //init audio track
            val minBufferSize = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
            audioTrack = AudioTrack(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build(),
                AudioFormat.Builder().setSampleRate(sampleRate)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(),
                minBufferSize,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )
            audioTrack?.setPlaybackPositionUpdateListener(PlaybackPositionListener(this))

            // Sets a periodic notification every sampleRate / 10 frames, for example 1600 frames
            // at 16000 Hz, which is a tenth of a second.
            audioTrack?.positionNotificationPeriod = sampleRate / 10
            trackReady = true
        }
        if (currentState == PlayerState.IDLE) {

            // Masks the head position to unsigned 32 bits, so a head read as -1 becomes
            // 4294967295.
            headBase = (audioTrack?.playbackHeadPosition
                ?.let { it.toLong() and 0xFFFFFFFFL }) ?: 0
            writtenFrames = 0L
            synchronized(chunkLock) {
                progressChunks.clear()
                keyOffsets.clear()
            }

        }
        audioTrack?.setVolume(1.0f)
        // The state becomes PLAYING only when focus is granted; otherwise it stays IDLE or PAUSED
        // and the worker keeps waiting.
        if (audioFocusManager.requestFocus()) {
            audioTrack?.play()
            setState(PlayerState.PLAYING)
        }
        synchronized(idleLock) {
            idleLock.notifyAll()
        }

        // The worker is created once; later flushes only wake it through the locks.
        if (playbackThread == null) {
            startWorker()
        }
        synchronized(pauseLock) {
            pauseLock.notifyAll()
        }


    }

    /**
     * Cancels one key: marks it so the worker and writer skip it, then drops its current buffer,
     * queued chunks and progress records. If the key had audio in the track, it then silences and
     * flushes the track to discard it. Runs on the caller's thread and sleeps about 20 ms.
     */
    override fun release(key: String) {
        cancelledKeys.add(key)
        var written = currentKey == key
        if (currentKey == key) {
            pcmBuffer = null
            writeOffset = 0
            currentKey = null
        }

        chunkQueue.removeIf { it.key == key }
        releasedKeys.remove(key)
        synchronized(chunkLock) {
            if (progressChunks.removeAll(KeyChunkPredicate(key))) written = true
            keyOffsets.remove(key)
        }
        audioTrack?.takeIf { written }?.let { track ->
            val fadeSteps = 10
            // Ten steps of 20 / 10 = 2 ms each, about 20 ms in all with the volume at 0.
            val fadeStepMs = 20L / fadeSteps
            track.setVolume(0f)
            if (!arrayOf(PlayerState.PLAYING).contains(state.get())) {
                track.play()
            }
            repeat(fadeSteps) {
                try {
                    Thread.sleep(fadeStepMs)
                } catch (_: Exception) {
                }
            }
            track.setVolume(0f)
        }
        if (written) {
            audioTrack?.pause()
            audioTrack?.flush()
            audioTrack?.play()
            audioTrack?.setVolume(1.0f)
        }
        // If input has already ended and nothing remains, the sentinel wakes a worker blocked in
        // take() so that it can call markFinished().
        if (streamEnded && chunkQueue.isEmpty() && pcmBuffer == null   ) {
            chunkQueue.offer(TtsChunk(completionSentinelKey, byteArrayOf()))
        }
    }

    /**
     * Allowed only from PLAYING; reports onPaused with the current key, or with the last finished
     * key between chunks.
     */
    override fun pause() {
        if (!checkState(PlayerState.PLAYING)) return
        val key = currentKey ?: lastKey
        setState(PlayerState.PAUSED)
        audioTrack?.pause()
        if (key?.isNotEmpty() == true) callback?.onSpeechPause(key)
    }

    /**
     * Logs a warning and returns false when the state is not one of expect.
     */
    private fun checkState(vararg expect: PlayerState): Boolean {
        val currentState = state.get()
        if (!expect.contains(currentState)) {
            Log.w(
                TAG, "Invalid state: $currentState, " +
                        "expect=${expect.toList()}"
            )
            return false
        }
        return true
    }

    /**
     * The callback runs on whichever thread changed the state.
     */
    private fun setState(newState: PlayerState) {
        state.set(newState)
        callback?.onPlayerStateChanged(newState)
    }

    /**
     * Terminal, and a second call returns at once. RELEASED is set before both locks are notified
     * and the worker is interrupted, so woken waits see it and the loop condition fails. The track
     * is then stopped, flushed and released, with stop and flush errors ignored so that release
     * always runs.
     */
    override fun release() {
        if (state.get() == PlayerState.RELEASED) return

        finishPending = false
        setState(PlayerState.RELEASED)
        progressTask = null
        chunkQueue.clear()
        audioFocusManager.abandonFocus()
        pcmBuffer = null
        releasedKeys.clear()
        synchronized(chunkLock) {
            progressChunks.clear()
            keyOffsets.clear()
        }
        synchronized(pauseLock) {
            pauseLock.notifyAll()
        }
        synchronized(idleLock) {
            idleLock.notifyAll()
        }
        playbackThread?.interrupt()
        playbackThread = null

        executor.shutdown()

        audioTrack?.let { track ->
            try {
                track.stop()
            } catch (_: Exception) {
            }
            try {
                track.flush()
            } catch (_: Exception) {
            }
            track.release()
        }
        audioTrack = null

    }

    /**
     * Runs on the main looper every 50 ms while it is the player's progressTask and compares the
     * track head with the progress records. A key that starts playing reports onSpeechStart (and
     * finishes the key before it), each played record onSpeechProgress with the key's frames
     * played so far, and the last key onSpeechFinish once its records are played and the input
     * has ended. Cancelled keys report no finish. A head that went back means the track was
     * flushed; the frame count is then rebased on the oldest record still waiting.
     */
    private class ProgressTask(private val player: StreamingTtsAudioPlayer) : Runnable {
        private var lastHead = 0L
        private var playingKey: String? = null

        override fun run() {
            with(player) {
                if (progressTask !== this@ProgressTask) return
                val track = audioTrack
                if (track != null) {
                    val head = track.playbackHeadPosition.toLong() and 0xFFFFFFFFL
                    synchronized(chunkLock) {
                        if (head < lastHead) headBase = -(progressChunks.firstOrNull()?.startFrame ?: writtenFrames)
                        lastHead = head
                        val played = head - headBase
                        while (true) {
                            val chunk = progressChunks.firstOrNull() ?: break
                            if (played <= chunk.startFrame) break
                            if (chunk.key != playingKey) {
                                playingKey?.let { finish(it) }
                                playingKey = chunk.key
                                keyOffsets[chunk.key] = chunk.startFrame
                                callback?.onSpeechStart(chunk.key)
                            }
                            val end = chunk.startFrame + chunk.data.size / bytesPerFrame
                            if (played < end) break
                            progressChunks.removeFirst()
                            val offset = keyOffsets[chunk.key] ?: chunk.startFrame
                            callback?.onSpeechProgress(chunk.key, chunk.data, (end - offset).toInt())
                        }
                        val key = playingKey
                        if (key != null && progressChunks.isEmpty() && (finishPending || streamEnded)
                            && chunkQueue.isEmpty() && pcmBuffer == null
                        ) {
                            finishPending = false
                            streamEnded = false
                            finish(key)
                        }
                    }
                }
                mainHandler.postDelayed(this@ProgressTask, 50)
            }
        }

        private fun finish(key: String) = with(player) {
            playingKey = null
            // start() and release(key) drop the key's offset, so a reset or cancelled key never finishes.
            if (keyOffsets.containsKey(key) && releasedKeys.add(key)) callback?.onSpeechFinish(key)
        }
    }

    companion object {
        private const val TAG = "StreamingTtsAudioPlayer"
        /**
         * Key of the empty chunk that release(key) enqueues to wake the worker.
         */
        private const val completionSentinelKey = "\u0000completion_sentinel"
    }

}
