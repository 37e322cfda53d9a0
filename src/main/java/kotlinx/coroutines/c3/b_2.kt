/*
 * Starts suspending blocks on the caller's thread without dispatching, then passes the outcome to
 * a completion or a scope. Function a runs a block with the completion's thread context installed
 * and sends an immediate value or a thrown exception to the completion itself. Functions b and c
 * start a block against a ScopeCoroutine, turn any throw into an exceptional state, and hand the
 * result to makeCompletingOnce. If children are still running, they report suspension. Function c
 * differs from b only when the scope failed through its own timeout.
 */
@file:JvmName("b_2")

package kotlinx.coroutines.c3

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts undispatched coroutine.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).a(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val curContext = completion.context
        // The context is installed before the block starts, so code that runs synchronously sees
        // the coroutine's thread-local elements; the finally restores it even when the block
        // throws.
        val oldValue = updateThreadContext(curContext, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(curContext, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion instead of propagating, and the
        // return skips the success path below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A COROUTINE_SUSPENDED result means the block will resume the completion itself later, so
    // only an immediate value is forwarded here.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] undispatched in this scope and returns its unboxed result, [COROUTINE_SUSPENDED],
 * or throws the exception the scope completed with.
 */
internal fun <T, R> ScopeCoroutine<T>.b(receiver: R, block: suspend R.() -> T): Any? {
    // An exception thrown by the block completes the scope exceptionally.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            // makeCompletingOnce merges the block's result with the scope's job state;
            // COMPLETING_WAITING_CHILDREN means children keep the scope open, so the caller is
            // told to suspend.
            val state = makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN)
                COROUTINE_SUSPENDED
            else {
                if (state is CompletedExceptionally) {
                    throw recoverStackTrace(state.cause, uCont)
                }
                state.unboxState()
            }
        }
    }
}

/**
 * Like [b], but a timeout of this very scope is not thrown as such.
 */
internal fun <T, R> ScopeCoroutine<T>.c(
    receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN)
                COROUTINE_SUSPENDED
            else if (state is CompletedExceptionally) {
                val cause = state.cause
                // Any other failure, or a timeout raised for a different coroutine, is rethrown as
                // in b.
                if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
                    throw recoverStackTrace(cause, uCont)
                }
                // Timed out on this scope: throw the block's own exception, if any, else return its result
                if (result is CompletedExceptionally) {
                    throw recoverStackTrace(result.cause, uCont)
                }
                // The block's own result is returned as is, without unboxState.
                result
            } else {
                state.unboxState()
            }
        }
    }
}
