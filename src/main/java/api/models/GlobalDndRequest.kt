/*
 * JSON body with a single flag, global_dnd, for global do-not-disturb.
 */
package api.models

import com.google.gson.annotations.SerializedName

class GlobalDndRequest(
    @SerializedName("global_dnd") val isInDnd: Boolean
)
