/*
 * Declares the runtime-kept class annotation that describes a startup initializer: its name, the
 * process it runs in, the initializers it depends on, the dispatcher that picks its thread, its
 * starting stage, and one initializer it overrides.
 */
package com.ralsavex.module.core.boot

import com.ralsavex.lib.autofound.AutoFoundMark
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@AutoFoundMark
@Target(
    AnnotationTarget.CLASS
)
/**
 * Kept at runtime so the values can be read from the annotation instance; BootTask reads name,
 * process and dispatcher through its info property.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Boot(
    /**
     * 指定启动项名称，必须指定
     */
    val name: String,
    /**
     * 指定启动项所在进程
     * @see BootProcess
     * @see BootProcess.MAIN
     */
    val process: BootProcess = BootProcess.MAIN,
    /**
     * 指定启动项依赖的其它启动项
     */
    val dependencies: Array<KClass<out BootInitializer>> = [],
    /**
     * 指定启动项的任务调度器，将决定启动项的执行线程
     * @see BootDispatcher
     * @see BootDispatcher.MAIN
     */
    val dispatcher: BootDispatcher = BootDispatcher.MAIN,
    /**
     * 指定启动项处于哪一阶段开始启动
     *  @see Stage
     *  @see Stage.PRIVACY_GRANTED
     */
    val stage: Stage = Stage.PRIVACY_GRANTED,
    /**
     * 指定当前注册的启动项将覆盖另外的启动项
     */
    val override: KClass<out BootInitializer> = BootInitializer::class,
)
