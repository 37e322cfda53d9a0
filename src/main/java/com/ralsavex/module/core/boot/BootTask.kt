/*
 * Wraps one initializer and its Boot info as a node in a dependency graph. dependsOn links nodes
 * both ways, and areDependenciesFinished reports whether every prerequisite has run. dispatch
 * records the pending time and then runs execute on the chosen thread. execute applies the process
 * rule, calls initialize, and always marks the task finished.
 */
package com.ralsavex.module.core.boot

import android.os.Looper
import com.ralsavex.module.core.ModuleManager
import com.ralsavex.module.core.log.Logger
import app.process.api.ProcessUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BootTask(
    val task: BootInitializer,
    val info: Boot,
) {
    private val dependencies: MutableSet<BootTask> = mutableSetOf()
    val dependents: MutableSet<BootTask> = mutableSetOf()
    val name2: String
        get() = info.name
    val taskClassName: String
        get() = task.javaClass.canonicalName ?: name2

    private var pendingTime: Long = 0
    private var startTime: Long = 0
    private var endTime: Long = 0

    private var succeeded: Boolean = false

    /**
     * Set in execute's finally block, so a failed task still counts as finished and does not hold
     * back its dependents.
     */
    private var finished: Boolean = false
    val isFinished: Boolean
        get() = finished

    fun hasDependencies(): Boolean {
        return dependencies.isNotEmpty()
    }

    fun areDependenciesFinished(): Boolean {
        dependencies.forEach {
            if (!it.finished) return false
        }
        return true
    }

    /**
     * Updates both sides so each node knows what it waits on and what waits on it.
     */
    fun dependsOn(dependency: BootTask) {
        dependencies.add(dependency)
        dependency.dependents.add(this)
    }

    private fun execute() {
        try {
            startTime = System.currentTimeMillis()
            Logger.trace("[${name2}] [start] thread=${Thread.currentThread().name} pendingTime=${startTime - pendingTime}ms")
            // When the process check does not match, initialize is skipped but succeeded is still
            // set to true.
            when (info.process) {
                BootProcess.ALL -> {
                    task.initialize(ModuleManager.moduleConfig)
                }

                BootProcess.MAIN -> {
                    if (ProcessUtil.isMainProcess(ModuleManager.application)) {
                        task.initialize(ModuleManager.moduleConfig)
                    }
                }

                BootProcess.SECONDARY -> {
                    if (!ProcessUtil.isMainProcess(ModuleManager.application)) {
                        task.initialize(ModuleManager.moduleConfig)
                    }
                }
                else -> {}
            }
            succeeded = true
        } catch (t: Throwable) {
            succeeded = false
            // In debug mode this throws a BootException, and the finally block still runs first.
            Logger.reportError("$name2 execute error", t)
        } finally {
            endTime = System.currentTimeMillis()
            finished = true
            Logger.trace(
                "[${name2}] [finish] succeeded=$succeeded thread=${Thread.currentThread().name} costTime=${endTime - startTime}ms"
            )
        }
    }

    /**
     * Runs this task on the dispatcher given by its [Boot] info.
     */
    suspend fun dispatch(scope: CoroutineScope) {
        // 记录时间
        pendingTime = System.currentTimeMillis()
        Logger.trace("[${name2}] [pending] thread=${Thread.currentThread().name}")
        when (info.dispatcher) {
            // launch returns at once, so dispatch does not wait for background tasks to complete.
            BootDispatcher.COMPUTATION -> scope.launch(Dispatchers.Default) {
                execute()
            }

            BootDispatcher.IO -> scope.launch(Dispatchers.IO) {
                execute()
            }

            BootDispatcher.MAIN -> {
                // On the main thread, Unconfined runs execute right here without posting;
                // elsewhere Dispatchers.Main switches threads and dispatch suspends until execute
                // returns.
                val context = if (Looper.getMainLooper().thread == Thread.currentThread()) {
                    Dispatchers.Unconfined
                } else {
                    Dispatchers.Main
                }
                withContext(context) {
                    execute()
                }
            }

            else -> {

            }

        }
    }
}
