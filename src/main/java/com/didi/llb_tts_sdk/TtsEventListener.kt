package com.didi.llb_tts_sdk

/**
 * TTS 播放事件回调接口
 * 提供合成、播放过程中的各类事件通知
 */
interface TtsEventListener {
    /**
     * 开始语音合成
     * @param sessionId 合成任务ID
     */
    fun onSynthStart(sessionId: String?)

    /**
     * 语音合成完成
     * @param sessionId 合成任务ID
     * @param isNet 是否为网络合成
     */
    fun onSynthComplete(sessionId: String?, isNet: Boolean)

    /**
     * 开始语音播放
     * @param sessionId 合成任务ID
     */
    fun onSpeechStart(sessionId: String?)

    /**
     * 语音播放完成
     * @param sessionId 合成任务ID
     */
    fun onSpeechFinish(sessionId: String?)

    /**
     * 播放暂停
     * @param sessionId 合成任务ID
     */
    fun onSpeechPause(sessionId: String?)

    /**
     * 播放恢复
     * @param sessionId 合成任务ID
     */
    fun onSpeechResume(sessionId: String?)

    /**
     * 取消合成任务
     * @param sessionId 合成任务ID
     */
    fun onCancel(sessionId: String?)

    /**
     * 播放进度变化回调
     * @param sessionId 任务ID
     * @param processId 当前播放的进度字节数组
     * @param progress 播放进度
     */
    fun onSpeechProgressChanged(sessionId: String?, processId: ByteArray?, progress: Int)

    /**
     * 发生错误时回调接口
     * @param sessionId 任务ID
     * @param code 错误码
     */
    fun onError(sessionId: String?, code: Int)

    /**
     * 音频数据可用时回调
     * @param sessionId 任务ID
     * @param data 音频数据
     */
    fun onAudioAvailable(sessionId: String?, data: ByteArray?)
}
