package mappers

import coil.request.Options as HuntGroupUser

/**
 * A simple mapper from [T] values to [V] values.
 */
fun interface Mapper<T, V> {
  /**
   * Maps [value] to [V]. If the value is invalid return null if there is no
   * more fitting type for telling a consumer of the Mapper the value is
   * invalid.
   */
  fun map(value: T, user: HuntGroupUser): V?
}
