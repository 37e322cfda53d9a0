/*
 * Empty deprecated final class; RestrictsSuspension limits suspending code with it as receiver to
 * its own members and extensions.
 */
package arrow;

import kotlin.coroutines.RestrictsSuspension;

@kotlin.Deprecated(message = "unsafe is deprecated along side Arrow's Fx IO Data type. This will be removed in 0.13.0")
@RestrictsSuspension
public final class b_2 {
}
