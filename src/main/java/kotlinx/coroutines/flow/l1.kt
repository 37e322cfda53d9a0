/*
 * Interface extending f1 that also exposes a current value of type T.
 */
package kotlinx.coroutines.flow

internal interface l1<T> : f1<T> {
    val value: T
}
