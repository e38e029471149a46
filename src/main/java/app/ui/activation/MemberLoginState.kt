package app.ui.activation

import app.data.users2.UserAccount
import app.resource.Resource

/**
 * State of a member or SSO login: on success, whether the device is already activated and the
 * accounts found for the member.
 */
typealias MemberLoginState = Resource<Unit, Pair<Boolean, List<UserAccount>>>
