/*
 * A request body holding a single code, written by Gson under the JSON key "code".
 */
package profile

import com.google.gson.annotations.SerializedName

class AuxCodeRequest(
    @SerializedName("code") val code: String
)
