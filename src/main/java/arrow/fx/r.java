package arrow.fx;

import arrow.fx.typeclasses.Duration;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface r<F> {
    @NotNull
    arrow.a_2<F, kotlin.p> a(@NotNull Duration duration);
}
