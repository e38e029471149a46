/*
 * Request body that sends a list of phone numbers, as longs, under the numbers key.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class GetOnPlatformUsersRequest(@SerializedName(value = "numbers") val numbers: List<Long>)
