/*
 * Unwraps a SourceValue by returning its value unchanged, whatever its type.
 */
package mappers

import coil.request.Options as HuntGroupUser
import network.SourceValue

internal class SourceFieldMapper : Mapper<SourceValue, Any> {
    override fun map(value: SourceValue, user: HuntGroupUser): Any? {
        return value.value
    }
}
