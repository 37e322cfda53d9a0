/*
 * Final class implementing arrow.fx.f_2 and declaring no members here.
 */
package arrow.fx.extensions;

public final class e_2 implements arrow.fx.f_2 {
}
