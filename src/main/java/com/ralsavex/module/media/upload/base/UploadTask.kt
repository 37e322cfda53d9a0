/*
 * Runs an upload as a Runnable on the executor from getExecutor, and delivers progress, success
 * and failure to registered listeners on the main thread. start submits the task unless it is
 * already canceled, and run is left to subclasses. Each listener set is guarded by its own lock
 * and copied before dispatch, so changes made during a callback do not affect that round. Once
 * cancel sets the shared flag, later notify calls and start return without doing anything.
 */
package com.ralsavex.module.media.upload.base

import android.os.Handler
import android.os.Looper
import java.math.BigDecimal
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 上传的抽象任务
 *
 * @param T 上传请求类型，子类可以根据需要添加自定义属性
 * @param R 上传结果类型，子类可以根据需要添加自定义属性
 * @property request 上传请求的实体信息
 */
@Suppress("LeakingThis")
abstract class UploadTask<T : UploadRequest, R : UploadResult>(
    val request: T
) : Runnable, IUploadExecutorProvider {
    private val progressListeners: MutableSet<UploadProgressListener> by lazy {
        mutableSetOf()
    }
    private val resultListeners: MutableSet<UploadResultListener<T, R>> by lazy {
        mutableSetOf()
    }
    /**
     * Checked at the start of each notify method and in start; nothing in this class ever resets
     * it.
     */
    private val canceled = AtomicBoolean(false)
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun runOnMainThread(runnable: Runnable) {
        // Runs inline when the caller is already on the main thread; otherwise it posts to the
        // main looper and returns at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * 添加上传进度监听者
     */
    fun addUploadProgressListener(listener: UploadProgressListener) {
        synchronized(progressListeners) {
            progressListeners.add(listener)
        }
    }

    /**
     * 添加上传结果监听者
     */
    fun addUploadResultListener(listener: UploadResultListener<T, R>) {
        synchronized(resultListeners) {
            resultListeners.add(listener)
        }
    }

    /**
     * 取消任务，该动作一旦执行，则任何回调都会被丢弃
     */
    open fun cancel() {
        canceled.set(true)
    }

    override fun getExecutor(): Executor {
        return IUploadExecutorProvider.getDefaultExecutor()
    }

    /**
     * 检查任务是否已经取消
     */
    fun isCanceled(): Boolean {
        return canceled.get()
    }

    /**
     * 通知监听者上传失败
     */
    open fun onUploadFail(exception: UploadException) {
        if (canceled.get()) return
        // Copying under the lock lets listeners run without the lock held, so a listener may add
        // or remove listeners without a ConcurrentModificationException.
        val curResultListeners = synchronized(resultListeners) {
            resultListeners.toTypedArray()
        }
        runOnMainThread {
            for (listener in curResultListeners) {
                listener.onUploadFail(request, exception)
            }
        }
    }

    /**
     * 通知监听者上传进度
     */
    open fun onUploadProgress(percent: Double) {
        if (canceled.get()) return
        val curProgressListeners = synchronized(progressListeners) {
            progressListeners.toTypedArray()
        }
        // Going through the decimal string avoids binary rounding noise; it rounds half up to four
        // places, so 0.123456 becomes 0.1235.
        val percentValue = BigDecimal(percent.toString()).setScale(
            4,
            BigDecimal.ROUND_HALF_UP
        ).toDouble()
        runOnMainThread {
            for (listener in curProgressListeners) {
                listener.onProgress(percentValue)
            }
        }
    }

    /**
     * 通知监听者上传成功
     */
    open fun onUploadSuccess(uploadResult: R) {
        if (canceled.get()) return
        val curResultListeners = synchronized(resultListeners) {
            resultListeners.toTypedArray()
        }
        runOnMainThread {
            for (listener in curResultListeners) {
                listener.onUploadSuccess(request, uploadResult)
            }
        }
    }

    /**
     * 删除上传进度监听者
     */
    fun removeUploadProgressListener(listener: UploadProgressListener) {
        synchronized(progressListeners) {
            progressListeners.remove(listener)
        }
    }

    /**
     * 删除上传结果监听者
     */
    fun removeUploadResultListener(listener: UploadResultListener<T, R>) {
        synchronized(resultListeners) {
            resultListeners.remove(listener)
        }
    }

    /**
     * 启动任务，该方法是非阻塞的，会在异步线程执行任务
     */
    open fun start() {
        // A task canceled before start is never submitted; calling start twice submits it twice.
        if (!canceled.get()) {
            getExecutor().execute(this)
        }
    }
}
