/*
 * Deprecated interface extending e0 over IO of A; implementers must supply a(), returning an e0
 * over plain A.
 */
package arrow.fx.extensions;

import arrow.fx.IO;
import arrow.typeclasses.e0;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface b_2<A> extends e0<IO<? extends A>> {
    @NotNull
    e0<A> a();
}
