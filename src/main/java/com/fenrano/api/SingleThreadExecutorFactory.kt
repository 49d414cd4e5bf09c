/*
 * Serves as a lazy initializer that builds one single-thread ExecutorService when the delegated
 * property is first read.
 */
package com.fenrano.api

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SingleThreadExecutorFactory : () -> ExecutorService {

    override fun invoke(): ExecutorService = createExecutor()

    fun createExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
