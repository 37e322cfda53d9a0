/*
 * Deprecated interface extending e0 over Schedule with three type parameters; implementers supply
 * e(), returning an e0 over the Output type alone.
 */
package arrow.fx.extensions;

import arrow.fx.Schedule;
import arrow.typeclasses.e0;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface h_2<F, Input, Output> extends e0<Schedule<F, Input, Output>> {
    @NotNull
    e0<Output> e();
}
