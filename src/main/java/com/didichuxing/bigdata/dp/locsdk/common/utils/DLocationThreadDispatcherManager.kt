/*
 * Keeps a registry of dispatchers keyed by name, guarded by one read-write lock. Lookups take the
 * read lock, while creation and shutdown take the write lock. getOrCreateDispatcher holds the
 * write lock across both lookup and creation, so two callers with the same name get the same
 * instance.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

/**
 * 统一管理所有的DLocationThreadDispatcher实例
 */
internal object DLocationThreadDispatcherManager {

    private val dispatchers: MutableMap<String, IThreadDispatcher> = mutableMapOf()

    val lock = ReentrantReadWriteLock()

    fun getDispatcher(name: String): IThreadDispatcher? {
        return lock.read {
            dispatchers[name]
        }
    }

    fun createDispatcher(name: String): IThreadDispatcher {
        return lock.writeLock().withLock {
            val dispatcher = DLocationThreadDispatcher(name)
            // An existing entry under this name is replaced, not stopped.
            dispatchers[name] = dispatcher
            dispatcher
        }
    }

    inline fun <reified T : IThreadDispatcher> getOrCreateDispatcher(
        name: String
    ): T = lock.writeLock().withLock {
        // ReentrantReadWriteLock lets the write-lock holder also take the read lock in
        // getDispatcher and re-enter the write lock in createDispatcher.
        getDispatcher(name) as? T ?: createDispatcher(name) as T
    }

    fun stopAllDispatchers() {
        lock.writeLock().withLock {
            dispatchers.values.forEach {
                it.stop()
            }
            // Later lookups create fresh dispatchers.
            dispatchers.clear()
        }
    }
}
