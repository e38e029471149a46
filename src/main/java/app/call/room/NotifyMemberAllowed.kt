/*
 * A Gson payload that carries an auth token under the wire key auth_token.
 */
package app.call.room

import com.google.gson.annotations.SerializedName as c_2

data class NotifyMemberAllowed(@c_2("auth_token") var authToken: String)
