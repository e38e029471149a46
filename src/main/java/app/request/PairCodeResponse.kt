/*
 * Response holding a pair code and its expiry time; both stay null unless the response supplies
 * them.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

class PairCodeResponse {

    @c_2("pair_code")
    val pairCode: String? = null

    @c_2("valid_until")
    val validUntil: Date? = null
}
