/*
 * Deprecated interface joining Monad over a nested arrow.a_2 type with g_2, both parameterized by
 * F and E.
 */
package arrow.fx.extensions;

import arrow.typeclasses.Monad;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface f_2<F, E> extends Monad<arrow.a_2<? extends arrow.a_2<?, ? extends F>, ? extends E>>, g_2<F, E> {
    /**
     * Redeclares g_2's a() with the same return type, so both parents share one method.
     */
    @Override
    @NotNull
    arrow.fx.typeclasses.e_2<F, E> a();
}
