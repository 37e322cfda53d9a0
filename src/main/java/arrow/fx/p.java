/*
 * Deprecated interface whose implementers provide d(long), returning an arrow.a_2 of F and
 * kotlin.p; the constant l1 points at nested a_2's only instance, and nested b_2 has a static
 * helper built on d.
 */
package arrow.fx;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
public interface p<F> {
    @kotlin.Deprecated(message = "The IO datatype and it's related type classes will disappear in Arrow 0.13.0. All useful operations are offered directly over suspend functions by Arrow Fx Coroutines. https://arrow-kt.io/docs/fx/async/")
    final class a_2 {
        private a_2() {}

        static final a_2 a = new a_2();
    }

    @NotNull
    a_2 l1 = a_2.a;

    @NotNull
    arrow.a_2<F, kotlin.p> d(long j);

    final class b_2 {
        @NotNull
        public static <F> arrow.a_2<F, kotlin.p> a(@NotNull p<F> receiver) {
            // Delegates to the receiver's own d with argument 1, so the implementation's handling
            // of that value decides the result.
            return receiver.d(1L);
        }
    }
}
