/*
 * Wraps one value as an a_2 keyed by Id.Companion, taking equality, hash and text from that value
 * alone.
 */
package arrow.typeclasses.i0

import arrow.a_2

class Id<out A>(
  private val value: A
) : a_2<Id.Companion, A>{

  override fun equals(other: Any?): Boolean =
          when {
            this === other -> true
            other is Id<*> -> value == other.value
            else -> false
          }

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "Id(value=$value)"

  companion object
}
