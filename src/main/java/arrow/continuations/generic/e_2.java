/*
 * Final generic subclass of d_2 that declares no members.
 */
package arrow.continuations.generic;

public final class e_2<R> extends d_2<R> {
}
