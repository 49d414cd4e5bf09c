/*
 * Shared channel for text input. send pushes strings into a hot flow without suspending, and
 * collectors of getDebouncedFlow receive only the last non-blank value after 500 ms with no new
 * input.
 */
package com.talrator.map.helper

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

object InputEventBus {

    /**
     * There is no replay, so new collectors miss earlier text. Up to 64 pending values are
     * buffered before the oldest is dropped, which keeps tryEmit from failing.
     */
    private val _inputFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST  //缓冲区满时，丢掉最老的数据 再写入新的数据(溢出最大可缓冲数量的策略)
    )

    fun getDebouncedFlow(): Flow<String> {
        //降低发送频率,当传递过来的频率大于这个间隔时,最终只会把最后一个值往下传递
        return _inputFlow.debounce(500).filter { it.isNotBlank() } //过滤掉空白的输入
    }

    /**
     * 使用tryEmit 而非 emit 因为emit是个挂起方法
     */
    fun send(text: String) {
        _inputFlow.tryEmit(text)
    }
}
