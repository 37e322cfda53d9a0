/*
 * Turns a Stage into its name by returning its toString result.
 */
package com.ralsavex.module.core

import com.ralsavex.module.core.boot.Stage

/** 阶段名称格式化器 - toString 值作为名称 */
private object StageNameFormatter : (Stage) -> CharSequence {
    override fun invoke(stage: Stage): CharSequence {
        return stage.toString()
    }
}
