/*
 * Empty generic interface with one type parameter and no methods.
 */
package arrow.continuations.generic;

public interface c_2<R> {
}
