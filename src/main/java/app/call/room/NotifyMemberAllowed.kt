package app.call.room

import q8.c_2

/**
 * The token arrives under the wire key auth_token and stays mutable.
 */
data class NotifyMemberAllowed(@c_2("auth_token") var authToken: String)
