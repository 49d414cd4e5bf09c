/*
 * Prepares, starts and drives on-device speech synthesis. prepareEngine reports ready when every
 * model part is on disk and hashes to its recorded md5, and otherwise downloads the model first.
 * initialize then passes the four part paths to the native engine on the IO dispatcher, and
 * synthesize queues one task per request under a fresh session id. Model-list fetches and
 * downloads run in scope and answer through callbacks. The md5 store under the model root links
 * download and readiness: download records a part's md5 only after checking it, and isModelReady
 * compares against those records.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.DownloadCallback
import com.didi.llb_tts_sdk.InitCallback
import com.didi.llb_tts_sdk.ModelCallback
import com.didi.llb_tts_sdk.SdkPrepareCallback
import com.didi.llb_tts_sdk.TTSConstants
import com.didi.llb_tts_sdk.model.EnginParams
import com.didi.llb_tts_sdk.model.ModelsData
import com.didi.llb_tts_sdk.model.SpeakModel
import com.didi.llb_tts_sdk.model.SynthParams
import com.didi.llb_tts_sdk.model.TtsRequest
import com.didi.llb_tts_sdk.utils.DownloadMd5Store
import com.didi.llb_tts_sdk.utils.GsonUtil
import com.didi.llb_tts_sdk.utils.LlabTtsLogger
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Synthesis on the device through the native engine (TtsEngine). A model is a package of four
 * files (resource, tts, vocoder, yunlv) under files/llb_tts/<name>, downloaded from the model
 * service and kept only while every file matches the md5 the service gave for it.
 */
open class LocalTtsEngine : BaseTtsEngine() {

    val localEngine = TtsEngine(this)

    /**
     * Recomputed from the current context on each use; the !! throws when context is null, which
     * prepareEngine checks before it gets here.
     */
    private val modelRoot: File
        get() = File(context!!.filesDir, "llb_tts")

    /**
     * Built on first use, so the store file sits under whatever model root the context gave at
     * that moment.
     */
    private val md5Store by lazy { DownloadMd5Store(File(modelRoot, "md5.json")) }

    private fun modelFile(modelName: String, part: String) = File(File(modelRoot, modelName), part)

    /**
     * all stops at the first part that is missing or fails verification, so a model whose tts file
     * is absent returns false without hashing vocoder or yunlv. Each call rereads and hashes every
     * present part in full.
     */
    override fun isModelReady(modelName: String): Boolean = MODEL_PARTS.all { part ->
        val file = modelFile(modelName, part)
        file.isFile && md5Store.verify("$modelName/$part", md5(file))
    }

    /**
     * Ready at once when the configured model is on the device, otherwise after its download.
     */
    override fun prepareEngine(callback: SdkPrepareCallback) {
        val modelName = config?.resourceName
        // A null context or an empty model name ends here with the engine-load error code; no
        // download is tried.
        if (context == null || modelName.isNullOrEmpty()) {
            callback.onError(ModelLoadError.createEngineLoadFailed().errorCode)
            return
        }
        if (isModelReady(modelName)) {
            callback.onReady()
            return
        }
        // The downloaded directory is ignored; only the outcome and the percentages reach the
        // prepare callback.
        downloadModel(modelName, object : com.didi.llb_tts_sdk.DownloadCallback {
            override fun success(file: File) = callback.onReady()

            override fun failed(code: Int) = callback.onError(code)

            override fun progress(percent: Int) = callback.onDownloading(percent)
        })
    }

    override fun initialize(callback: InitCallback) {
        // The base initialize runs first; released is then cleared so synthesize accepts requests
        // again after an earlier release.
        super.initialize(callback)
        released = false
        val modelName = config?.resourceName ?: ""
        // Each native slot takes one part: the front model is yunlv, the back model is tts and the
        // config is resource.
        val params = EnginParams(
            frontModelFile = modelFile(modelName, "yunlv").path,
            backModelFile = modelFile(modelName, "tts").path,
            configFile = modelFile(modelName, "resource").path,
            vocoderFile = modelFile(modelName, "vocoder").path,
        )
        scope.launch {
            // Native loading runs off the caller's thread, and a return code of 0 means success.
            val code = withContext(Dispatchers.IO) { EngineInitCoroutine(localEngine, params).run() }
            // initialized is set before the callback, so code reacting to inited already sees the
            // new state.
            initialized = code == 0
            callback.inited(TtsEngine.toErrorCode(code).code)
        }
    }

    override fun synthesize(request: TtsRequest): String {
        // A released engine and empty text both return an empty id and queue nothing.
        if (isReleased()) return ""
        if (request.text.isEmpty()) {
            SynthesisError.emptyTextError()
            return ""
        }
        resetCancelState()
        // The same random id goes to submitTask and, through createTask, into the task's
        // SynthParams, so the caller can match engine events to this request.
        return UUID.randomUUID().toString().apply { submitTask(this, createTask(this, request)) }
    }

    /**
     * Open so a subclass can supply another Runnable for the same session id and request.
     */
    protected open fun createTask(sessionId: String, request: TtsRequest): Runnable =
        ParamSynthTask(localEngine, SynthParams(request.text, sessionId, request.speed, request.volume), eventListener)

    override fun setParam(key: String, value: String) {
        when (key) {
            // Values that are not integers, and keys other than speed and volume, are ignored.
            TTSConstants.TTS_SYNTH_SPEED -> value.toIntOrNull()?.let { localEngine.setSpeed(it) }
            TTSConstants.TTS_SYNTH_VOLUME -> value.toIntOrNull()?.let { localEngine.setVolume(it) }
        }
    }

    override fun release() {
        super.release()
        // The native engine is marked released after the base release has run.
        localEngine.released = true
    }

    override fun fetchModelList(callback: ModelCallback) {
        scope.launch {
            val response = TtsNetwork.request(SdkConfig.shared.getModelUrl())
            val models = response?.let { GsonUtil.convertJsonFromClass(it.body, ModelsData::class.java) }
            // A missing response, a body that does not parse, or a nonzero code all report
            // MODEL_NOT_FOUND.
            if (models != null && models.code == 0) {
                callback.success(models.data)
            } else {
                callback.failed(ErrorCode.MODEL_NOT_FOUND.code)
            }
        }
    }

    /**
     * Asks the model service for the package of [modelName], downloads it with progress, checks
     * the package md5, unpacks it and records each file's md5.
     */
    override fun downloadModel(modelName: String, callback: DownloadCallback) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // Each percentage is relaunched in scope rather than called on the IO thread
                    // that reads the stream.
                    download(modelName) { percent -> scope.launch { callback.progress(percent) } }
                } catch (e: ApiException) {
                    e
                } catch (e: Exception) {
                    // Any ApiException keeps its own code; every other exception is wrapped as
                    // DOWNLOAD_FAILED, and the result is then split by type for the callback.
                    EngineError.create(ErrorCode.DOWNLOAD_FAILED, e)
                }
            }
            if (result is ApiException) callback.failed(result.errorCode) else callback.success(result as File)
        }
    }

    private suspend fun download(modelName: String, progress: (Int) -> Unit): File {
        val payload = JSONObject().put("speaker", modelName).toString()
        // The service is asked for the speaker by name; no response means the model is unknown.
        val info = PostJsonTask(payload, SdkConfig.shared.getModelUrl(), emptyMap()).execute()
            ?: throw EngineError.createModelNotFound(modelName)
        val model = GsonUtil.convertJsonFromClass(info.body, SpeakModel::class.java)
        val data = model?.data ?: throw EngineError.createModelNotFound(modelName)
        val dir = File(modelRoot, modelName).apply { mkdirs() }
        val archive = File(modelRoot, "$modelName.zip")
        val request = HttpRequest.HttpRequestBuilder().url(data.url).get().build()
        TtsNetwork.authClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw EngineError.create(ErrorCode.DOWNLOAD_FAILED, null)
            // total is -1 when the header is absent or not a number, and then no progress is
            // reported at all.
            val total = response.getHeader("Content-Length")?.toLongOrNull() ?: -1L
            response.entity.content.use { input ->
                archive.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // done is a Long, so done * 100 cannot overflow for large files. Example:
                        // 500,000 of 2,000,000 bytes gives 25. Progress is called after every
                        // buffer, so the same percentage usually repeats many times.
                        if (total > 0) progress((done * 100 / total).toInt())
                    }
                }
            }
        }
        // The whole package is checked before anything is unpacked, so a bad package leaves the
        // part files untouched.
        if (md5(archive) != data.md5) throw EngineError.create(ErrorCode.SYNTHESIZER_ERROR_MD5, null)
        ZipInputStream(archive.inputStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Only entries whose name equals a part name are written; one stored under a
                // folder, such as x/tts, does not match and is skipped.
                if (entry.name in MODEL_PARTS) File(dir, entry.name).outputStream().use { zip.copyTo(it) }
            }
        }
        archive.delete()
        val expected = mapOf(
            "resource" to data.resourceMd5, "tts" to data.ttsMd5,
            "vocoder" to data.vocoderMd5, "yunlv" to data.yunlvMd5
        )
        // Each part is verified after unpacking and recorded as it passes; the first mismatch
        // throws and fails the whole download.
        expected.forEach { (part, md5) ->
            val file = File(dir, part)
            if (!file.isFile || md5(file) != md5) throw EngineError.create(ErrorCode.SYNTHESIZER_ERROR_MD5, null)
            md5Store.put("$modelName/$part", md5)
        }
        LlabTtsLogger.i("model $modelName ready")
        return dir
    }

    companion object {
        private val MODEL_PARTS = listOf("resource", "tts", "vocoder", "yunlv")

        private fun md5(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            // Two lowercase hex digits per byte give a 32-character string; a byte of -1 becomes
            // ff.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
