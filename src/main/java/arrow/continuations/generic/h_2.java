/*
 * Empty final class with only the implicit public constructor.
 */
package arrow.continuations.generic;

public final class h_2 {
}
