package com.obnerel.cotto.biz.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in the view model's scope and hands its value, or what it threw, to [onResult].
 * A cancelled scope reports nothing.
 */
fun <T> ViewModel.launchSafe(block: suspend CoroutineScope.() -> T, onResult: (Result<T>) -> Unit): Job =
    viewModelScope.launch {
        val result = try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        onResult(result)
    }
