package com.talrator.common.ext

import androidx.lifecycle.viewModelScope
import com.talrator.common.base.BaseViewModel
import com.talrator.common.net.BaseBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A backend call in the view model's scope: shows the loading host unless [noLoading], hands
 * [BaseBean.data] to success when the answer says so, otherwise the code and message to error
 * (a toast by default).
 */
class RequestBuilder<T>(private val vm: BaseViewModel, private val block: suspend () -> BaseBean<T>) {
    private var onSuccess: (T?) -> Unit = {}
    private var onError: (Int, String) -> Unit = { _, msg -> showToast(msg) }
    private var loading = true

    fun success(block: (T?) -> Unit) = apply { onSuccess = block }

    fun error(block: (code: Int, msg: String) -> Unit) = apply { onError = block }

    fun noLoading() = apply { loading = false }

    fun launch(): Job = vm.viewModelScope.launch {
        if (loading) vm.loadingHost.showLoading()
        try {
            val bean = block()
            if (bean.isSuccess()) onSuccess(bean.data) else onError(bean.code, bean.msg ?: "请求失败")
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            onError(-1, e.message ?: "网络异常")
        } finally {
            if (loading) vm.loadingHost.hideLoading()
        }
    }
}

fun <T> BaseViewModel.request(block: suspend () -> BaseBean<T>) = RequestBuilder(this, block)

@JvmName("requestIn")
fun <T> request(vm: BaseViewModel, block: suspend () -> BaseBean<T>) = RequestBuilder(vm, block)
