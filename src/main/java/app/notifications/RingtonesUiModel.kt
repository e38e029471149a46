/*
 * Holds the ringtone labels mapped to uris, and the selected uri string.
 */
package app.notifications

import android.net.Uri

data class RingtonesUiModel(
    val ringtoneMap: Map<String, Uri>,
    val selected: String?
) {
    constructor() : this(emptyMap<String, Uri>(), null)
}
