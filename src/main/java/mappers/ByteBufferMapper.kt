/*
 * Wraps the array in a ByteBuffer sharing its storage; a null array throws.
 */
package mappers

import coil.request.Options as HuntGroupUser
import java.nio.ByteBuffer

internal class ByteBufferMapper : Mapper<ByteArray?, ByteBuffer?> {
  override fun map(value: ByteArray?, user: HuntGroupUser): ByteBuffer? {
    return ByteBuffer.wrap(value!!)
  }
}
