/*
 * Empty deprecated interface with two type parameters and no methods.
 */
package arrow;

@kotlin.Deprecated(message = "Higher Kinded types and their related type classes will no longer be supported after Arrow 0.13.0. Most relevant APIs are now concrete over the data types available as members or top level extension functions")
public interface a_2<F, A> {
}
