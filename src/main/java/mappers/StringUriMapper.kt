/*
 * Parses the string into a Uri via toUri, without checking its scheme or form.
 */
package mappers

import coil.request.Options as HuntGroupUser
import android.net.Uri
import androidx.core.net.toUri

internal class StringUriMapper : Mapper<String, Uri?> {
  override fun map(value: String, user: HuntGroupUser): Uri? {
    return value.toUri()
  }
}
