/*
 * Runs prerender jobs, one per TemplateModel, with at most maxConcurrent running at once. enqueue
 * adds a job to idleJobs, and dispatchNext moves the oldest waiting jobs into runningMap and posts
 * each to the main-thread handler. InnerRunnable runs the job in a main-dispatcher coroutine, and
 * its block frees the slot and calls dispatchNext again, so the queue keeps draining.
 */
package com.ralsavex.module.webview.prerender

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 * 按 Idle 顺序执行预渲染任务
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class IdleJobQueue {

    class InnerRunnable(
        private val queue: IdleJobQueue,
        private val key: TemplateModel,
        private val job: PrerenderJob
    ) : Runnable {

        override fun run() {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // If this throws, the catch does the same cleanup, so a failed job never keeps
                    // its slot in runningMap.
                    job.run {
                        queue.runningMap.remove(key)
                        queue.dispatchNext()
                    }
                } catch (e: Throwable) {
                    queue.runningMap.remove(key)
                    queue.dispatchNext()
                }
            }
        }
    }

    private val idleJobs by lazy { mutableListOf<Pair<TemplateModel, InnerRunnable>>() }

    private val runningMap by lazy { hashMapOf<TemplateModel, InnerRunnable>() }

    private var handler = Handler(Looper.getMainLooper())

    private var maxConcurrent: Int = 2

    /**
     * 设置最大并发数量
     */
    fun updateMaxConcurrent(value: Int) {
        // Raising the limit starts waiting jobs at once; lowering it stops nothing, e.g. with 2
        // running and a new limit of 1, no job starts until both finish.
        if (maxConcurrent != value) {
            maxConcurrent = value
            dispatchNext()
        }
    }

    private fun dispatchNext() {
        // Waiting jobs start oldest first until the running count reaches the limit.
        while (runningMap.size < maxConcurrent && idleJobs.isNotEmpty()) {
            val pair = idleJobs.removeAt(0)
            runningMap[pair.first] = pair.second
            handler.post(pair.second)
        }
        // Listeners are notified on every call, even when no job moved.
        WebPrerenderCallbacks.notifyRenderingTemplatesChanged()
    }

    @MainThread
    fun enqueue(
        key: TemplateModel,
        job: PrerenderJob
    ) {
        // Duplicates are found with isSameModel rather than equality and are dropped without
        // resetting the first job's start time.
        if (isQueued(key) || isRunning(key)) {
            return
        }
        job.setTotalStartTime(System.currentTimeMillis())
        idleJobs.add(key to InnerRunnable(this, key, job))
        dispatchNext()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun cancelAll() {
        // Only waiting jobs are dropped; jobs already in runningMap keep running.
        idleJobs.forEach { handler.removeCallbacks(it.second) }
        idleJobs.clear()
        dispatchNext()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getRunningModels(): Array<TemplateModel> {
        return runningMap.keys.toTypedArray()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getPendingModels(): Array<TemplateModel> {
        return idleJobs.map { it.first }.toTypedArray()
    }

    fun findModel(targetUrl: String): TemplateModel? {
        // Waiting jobs are searched before running ones; null when neither matches.
        return idleJobs.find { it.first.match(targetUrl) }?.first
            ?: runningMap.filterKeys { it.match(targetUrl) }.keys.firstOrNull()
    }

    private fun isQueued(model: TemplateModel): Boolean {
        return idleJobs.any { TemplateModel.isSameModel(model, it.first) }
    }

    private fun isRunning(model: TemplateModel): Boolean {
        return runningMap.keys.any { TemplateModel.isSameModel(model, it) }
    }

    companion object {

        fun create(): IdleJobQueue {
            return IdleJobQueue()
        }
    }
}
