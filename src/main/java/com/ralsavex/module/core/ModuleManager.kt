/*
 * Runs annotated startup tasks in stages: each initialize call scans every Boot-annotated class,
 * keeps the tasks of the requested stage, applies overrides, links dependencies, rejects cycles,
 * then executes the tasks in waves. The first config passed becomes the global one behind isDebug
 * and application. The per-stage task map is rebuilt on each call and cleared afterwards, while
 * executed tasks persist so that a later stage can depend on tasks from an earlier one.
 */
package com.ralsavex.module.core

import android.app.Application
import android.os.SystemClock

import com.ralsavex.lib.autofound.AutoFoundUtils
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootException
import com.ralsavex.module.core.boot.BootTask
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.core.boot.Stage
import com.ralsavex.module.core.log.Logger

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * 模块管理器 - 负责按阶段加载、检查并执行启动任务
 */
object ModuleManager {

    // ===== 配置 =====

    private var configLoaded = false
    /**
     * Assigned only by the first initialize call; reading it, or isDebug and application, before
     * then throws because it is lateinit.
     */
    @JvmStatic
    lateinit var moduleConfig: ModuleConfig
        private set

    /**
     * Guards against running a stage twice; a repeated stage is reported and ignored.
     */
    private val initializedStages: MutableSet<Stage> = mutableSetOf()

    // ===== 状态 =====

    private val bootTasks = mutableMapOf<Class<*>, BootTask>()
    /**
     * Maps a replaced task class to its replacement, collected from classes of every stage and
     * kept across calls.
     */
    private val overrides = mutableMapOf<Class<*>, Class<*>>()

    /** 已执行的任务（跨阶段保留，用于依赖检查） */
    private val executedTasks = mutableSetOf<BootTask>()

    // ===== 访问器 =====

    @JvmStatic
    val isDebug: Boolean get() = moduleConfig.isDebug

    @JvmStatic
    val application: Application get() = moduleConfig.application

    // ===== 公开方法 =====

    /**
     * 初始化模块
     */
    @JvmStatic
    fun initialize(config: ModuleConfig) {
        val stage = config.stage
        if (!initializedStages.add(stage)) {
            Logger.reportError("Stage $stage 已经初始化过")
            return
        }

        // 首次加载配置
        if (!configLoaded) {
            configLoaded = true
            moduleConfig = config
        }

        val startTime = SystemClock.elapsedRealtime()
        Logger.trace("init -> start, config=$config")

        loadBootTasks(stage)
        configureDependencies()
        checkDependencies()
        executeBootTasks()

        // Clearing here lets the next stage start from an empty map; executedTasks is what carries
        // earlier work forward.
        bootTasks.clear()

        val costTime = SystemClock.elapsedRealtime() - startTime
        Logger.trace("init -> completed, costTime=${costTime}ms")
    }

    // ===== 加载启动任务 =====

    private fun loadBootTasks(stage: Stage) {
        Logger.trace("init -> create boot task instance")

        // Every annotated class is instantiated on each call, even those of other stages, so
        // overrides declared anywhere are seen.
        AutoFoundUtils.findClasses(Boot::class.java)?.forEach { taskClazz ->
            if (!BootInitializer::class.java.isAssignableFrom(taskClazz)) {
                throw BootException("Boot注解修饰的类必须实现IBoot接口！有问题的类：${taskClazz.canonicalName}")
            }

            @Suppress("UNCHECKED_CAST")
            val task = createBootTask(taskClazz as Class<out BootInitializer>)

            // 记录 override
            if (task.info.override != BootInitializer::class) {
                overrides[task.info.override.java] = taskClazz
            }

            if (task.info.stage == stage) {
                bootTasks[taskClazz] = task
            }
        }
    }

    private fun createBootTask(taskClazz: Class<out BootInitializer>): BootTask {
        val instance = taskClazz.getDeclaredConstructor().newInstance()
        val bootInfo = taskClazz.getAnnotation(Boot::class.java)
            ?: throw BootException("IBootTask接口的实现类必须添加BootInfo注解！有问题的类：${taskClazz.canonicalName}")
        return BootTask(instance, bootInfo)
    }

    // ===== 构建依赖图 =====

    /**
     * 根据组件配置的依赖关系连接各个任务节点
     */
    private fun configureDependencies() {
        Logger.trace("init -> config boot task dependency")

        // 处理 override
        overrides.forEach { (oldClazz, newClazz) ->
            bootTasks.remove(oldClazz)
            Logger.trace("override boot -> old=${oldClazz.canonicalName} new=${newClazz.canonicalName}")
        }

        // 连接依赖；依赖项可以是之前阶段已执行的任务
        bootTasks.values.forEach { task ->
            task.info.dependencies.forEach { dep ->
                val depClazz = overrides[dep.java] ?: dep.java
                val depTask = bootTasks[depClazz]
                if (depTask != null) {
                    task.dependsOn(depTask)
                } else if (!containsTaskOf(depClazz)) {
                    throw BootException("任务[${task.taskClassName}]未找到依赖项：${dep.java.canonicalName}")
                }
            }
        }
    }

    /**
     * 进行图的遍历，检查是否存在环形依赖
     */
    private fun checkDependencies() {
        Logger.trace("init -> check boot task dependency")

        // 标记：-1 未访问，0 在当前路径上，1 已访问完成
        val traversalMarkers = HashMap<BootTask, Int>()
        bootTasks.values.forEach { task ->
            traversalMarkers[task] = -1
        }

        bootTasks.values.forEach { task ->
            if (traversalMarkers[task] == -1) {
                visitTask(task, traversalMarkers)
            }
        }
    }

    /**
     * 使用 DFS 遍历任务节点，检测是否存在环形依赖
     */
    private fun visitTask(task: BootTask, visited: MutableMap<BootTask, Int>) {
        // Marking 0 before descending makes a node still on the current path reveal a cycle, so
        // A→B→A throws when A is met again at 0, while nodes marked 1 are skipped.
        visited[task] = 0
        task.dependents.forEach { child ->
            when (visited[child]) {
                -1 -> visitTask(child, visited)
                0 -> throw BootException(
                    "组件存在环形依赖，请检查组内任务依赖关系！" +
                    "当前遍历节点：${child.taskClassName}"
                )
            }
        }
        visited[task] = 1
    }

    // ===== 启动依赖树 =====

    /**
     * 执行启动任务
     */
    private fun executeBootTasks() = runBlocking {
        Logger.trace("init -> execute boot task")

        var executableTasks = collectExecutableTasks()

        while (executableTasks.isNotEmpty()) {
            // coroutineScope waits for every task dispatched in this wave before the next wave is
            // collected, so tasks whose dependencies just finished become eligible.
            coroutineScope {
                executableTasks.forEach { task ->
                    task.dispatch(this)
                    executedTasks.add(task)
                }
            }

            executableTasks = collectExecutableTasks()
        }
    }

    /**
     * With A having no dependencies and B depending on A, the first wave is [A] and, once A is
     * finished, the second is [B].
     */
    private fun collectExecutableTasks(): List<BootTask> {
        val result = mutableListOf<BootTask>()
        bootTasks.values.forEach { task ->
            if (!task.isFinished &&
                (!task.hasDependencies() || task.areDependenciesFinished())
            ) {
                result.add(task)
            }
        }
        if (isDebug) {
            Logger.trace("find executable tasks: ${result.map { it.name2 }}")
        }
        return result
    }

    // ===== 内部工具 =====

    /** 检查已执行的任务中是否包含指定类的任务 */
    private fun containsTaskOf(clazz: Class<*>): Boolean {
        // Compares exact runtime classes, so a subclass instance does not match.
        return executedTasks.any { task -> task.task.javaClass == clazz }
    }
}
