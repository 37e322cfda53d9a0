/*
 * Gives a single app-wide coroutine scope on the main thread; SupervisorJob keeps one failed child
 * from cancelling the others, and nothing here ever cancels the scope.
 */
package com.ralsavex.base.adapter.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object AppCoroutineScope: CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
