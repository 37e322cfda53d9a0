/*
 * Deprecated two-parameter interface whose constant i1 points at the sole instance of nested a_2,
 * which a private constructor keeps from being created elsewhere.
 */
package arrow.fx;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface e_2<F, A> {
    @kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
    final class a_2 {
        private a_2() {}

        static final a_2 a = new a_2();
    }

    /**
     * Interface fields are implicitly public static final, so i1 is one shared constant.
     */
    @NotNull
    a_2 i1 = a_2.a;
}
