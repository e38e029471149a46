/*
 * Account data read from a response; the setters are private, so other code can only read the
 * uuid, account name and user.
 */
package app.request

import api.models.ApiUser
import com.google.gson.annotations.SerializedName as c_2

class AccountInfo {

    @c_2("uuid")
    var uuid: String? = null
        private set

    @c_2("account_name")
    var accountName: String? = null
        private set

    @c_2("user")
    var user: ApiUser? = null
        private set
}
