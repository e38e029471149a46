/*
 * Turns a named android.resource URI into its numeric-id form, looking the name up in the
 * resources of the package given as authority.
 */
package mappers

import coil.request.Options as HuntGroupUser
import android.content.ContentResolver
import android.net.Uri

internal class AndroidResourceUriMapper : Mapper<Uri, Uri> {
  @Suppress("resourceType")
  override fun map(value: Uri, user: HuntGroupUser): Uri? {
    val uri = value
    if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
    val authority = uri.authority ?: return null
    if (authority.isBlank() || uri.pathSegments.size != 2) return null
    val resources = user.context.packageManager.getResourcesForApplication(authority)
    val id = uri.pathSegments.let {
      resources.getIdentifier(it[1], it[0], authority)
    }
    // getIdentifier gives 0 for an unknown name, which throws here instead of returning null.
    if (id == 0) {
      throw IllegalStateException("Invalid android.resource URI: $uri")
    }
    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
  }
}
