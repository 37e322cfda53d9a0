/*
 * Supplies the executor that upload work runs on. Implementers return their own from getExecutor,
 * and the companion offers a shared fallback pool. That pool is built once, on first request, with
 * CPU count + 1 fixed threads and an unbounded queue.
 */
package com.ralsavex.module.media.upload.base

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 注释：上传通用线程池共享类。
 */
interface IUploadExecutorProvider {

    /** The executor the upload task runs on. */
    fun getExecutor(): java.util.concurrent.Executor

    companion object {
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        /**
         * Core and max sizes both use this value, so the pool size is fixed; for example, 8 cores
         * give 9 threads.
         */
        private val MAX_POOL_SIZE = CPU_COUNT + 1

        /**
         * 默认线程池中线程名的前缀
         */
        private val DEFAULT_UPLOAD_HANDLER_THREAD_NAME = "ZZMediaUpload-"

        /**
         * 默认的线程池，线程数为 CPU 核数 + 1，线程为普通优先级
         */
        private val defaultExecutor: Lazy<ThreadPoolExecutor> =
                lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    // With an unbounded LinkedBlockingQueue, tasks beyond the core threads wait in
                    // the queue instead of adding threads, and the zero keep-alive has no effect
                    // because core threads do not time out by default.
                    ThreadPoolExecutor(
                            MAX_POOL_SIZE, /* core_pool_size */
                            MAX_POOL_SIZE, /* max_pool_size */
                            0L, /* keep_alive_time */
                            TimeUnit.MILLISECONDS, /* unit*/
                            LinkedBlockingQueue(), /* work_queue*/
                            UploadThreadFactory(
                                    DEFAULT_UPLOAD_HANDLER_THREAD_NAME,
                                    Thread.NORM_PRIORITY
                            )
                    )
                }

        /**
         * The first call builds the pool under a lock, and every later call returns that same
         * instance.
         */
        fun getDefaultExecutor() = defaultExecutor.value
    }
}
