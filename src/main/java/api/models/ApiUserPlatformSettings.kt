/*
 * Single-field body that maps the use_direct flag to preferOnPlatform.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class ApiUserPlatformSettings(@SerializedName(value = "use_direct") val preferOnPlatform: Boolean)
