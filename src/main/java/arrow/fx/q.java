/*
 * Checks that a long is non-negative and reports the outcome through an ApplicativeError, passing
 * kotlin.p.a to g on success or an IllegalArgumentException to U on failure.
 */
package arrow.fx;

import arrow.typeclasses.ApplicativeError;

public final class q {
    /**
     * Raw-typed public entry that forwards unchanged to the generic b.
     */
    public static final arrow.a_2 a(ApplicativeError receiver, long j) {
        return b(receiver, j);
    }

    private static final <F> arrow.a_2<F, kotlin.p> b(ApplicativeError<F, Throwable> receiver, long n) {
        IllegalArgumentException t;
        // Zero counts as valid; for example n = -3 yields the message "n must be nonnegative, was:
        // -3".
        if (n < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("n must be nonnegative, was: ");
            sb.append(n);
            t = new IllegalArgumentException(sb.toString());
        } else {
            t = null;
        }
        if (t == null) {
            return receiver.g(kotlin.p.a);
        } else {
            return receiver.U(t);
        }
    }
}
