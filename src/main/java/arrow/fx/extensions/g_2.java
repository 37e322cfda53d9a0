/*
 * Deprecated interface extending c0 over a nested arrow.a_2 type, plus arrow.typeclasses.c_2 and
 * k; implementers supply a() returning arrow.fx.typeclasses.e_2 of F and E.
 */
package arrow.fx.extensions;

import arrow.typeclasses.c0;
import arrow.typeclasses.k;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface g_2<F, E> extends c0<arrow.a_2<? extends arrow.a_2<?, ? extends F>, ? extends E>>, arrow.typeclasses.c_2, k {
    @NotNull
    arrow.fx.typeclasses.e_2<F, E> a();
}
