/*
 * Turns a resource id into an android.resource URI on the context's own package, or null if the id
 * names no resource there.
 */
package mappers

import coil.request.Options as HuntGroupUser
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

class ResourceIdMapper : Mapper<Int, Uri> {
  override fun map(value: Int, user: HuntGroupUser): Uri? {
    val context = user.context
    val intValue = value
    // An unknown id throws NotFoundException; that and a null entry name both end in null.
    if (try {
        context.resources.getResourceEntryName(intValue)
      } catch (e: Resources.NotFoundException) {
        return null
      } == null) {
      return null
    }
    return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$intValue".toUri()
  }
}
