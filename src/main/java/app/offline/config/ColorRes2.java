/*
 * Holds one compile-time int constant, which the compiler inlines into every caller.
 */
package app.offline.config;

public final class ColorRes2 {
	public static final int transparent = 2131232915;
}
