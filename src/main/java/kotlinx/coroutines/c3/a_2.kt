@file:JvmName("a_2")

package kotlinx.coroutines.c3

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this continuation with [exception] as a failure and rethrows [exception].
 */
private fun Continuation<*>.a(exception: Throwable) {
    // The completion is failed first so whatever awaits it sees the error, then the rethrow
    // reaches the caller that started it.
    resumeWith(Result.failure(exception))
    throw exception
}

/**
 * Intercepts this continuation and resumes it with [Unit] in a cancellable way.
 * A failure is reported to [fatalCompletion] and rethrown.
 */
public fun Continuation<Unit>.b(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.a(e)
    }
}

/**
 * Creates a coroutine from this block with [receiver] and resumes it in a cancellable way,
 * passing [onCancellation] on. A failure is reported to [completion] and rethrown.
 */
internal fun <R, T> (suspend (R) -> T).c(receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // Creation, interception and the first resume are all inside the try, so a throw from any
        // of them fails completion instead of leaving it unresumed.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.a(e)
    }
}
