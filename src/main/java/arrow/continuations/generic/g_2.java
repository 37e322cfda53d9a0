/*
 * Interface extending c_2 with the same type parameter, adding nothing.
 */
package arrow.continuations.generic;

public interface g_2<R> extends c_2<R> {
}
