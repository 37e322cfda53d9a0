/*
 * Deprecated class with no behavior; the private constructor means field a holds the only instance
 * ever created.
 */
package arrow.core.extensions.t.a;

import kotlin.DeprecationLevel;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "Receiver Sequence object is deprecated, prefer to turn Sequence functions into top-level functions",
        level = DeprecationLevel.WARNING)
public final class a_2 {
    private a_2(){}

    @NotNull
    public static final a_2 a = new a_2();
}
