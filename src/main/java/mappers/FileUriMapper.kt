/*
 * Maps file URIs and scheme-less paths containing a slash to a File; anything else, including what
 * UriUtils.isContent accepts, yields null.
 */
package mappers

import coil.request.Options as HuntGroupUser
import utils.UriUtils
import android.net.Uri
import java.io.File

internal class FileUriMapper : Mapper<Uri, File?> {
  override fun map(value: Uri, user: HuntGroupUser): File? {
    val uri: Uri = value
    return if (UriUtils.isContent(uri)) {
      null
    } else {
      val scheme = uri.scheme
      if (scheme == null || scheme == "file") {
        val hasPath = (uri.path ?: "").contains('/')
        if (hasPath && uri.pathSegments.lastOrNull() != null) {
          if (uri.scheme == "file") {
            uri.path?.let { File(it) }
          } else {
            File(uri.toString())
          }
        } else {
          null
        }
      } else {
        null
      }
    }
  }
}
