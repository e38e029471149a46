package app.chat2

import android.content.Context
import app.contacts2.PhoneableContact
import app.resource.Resource2
import kotlinx.coroutines.CoroutineScope

/*
 * The contact searches of the new call screen in the function form NewCallViewModel calls them by.
 */

/** The contacts matching searchInput (see FilterPhoneableContacts). */
suspend fun filterPhoneableContacts(searchInput: String?, phoneOrAppContacts: List<PhoneableContact>?): List<PhoneableContact> =
    FilterPhoneableContacts(searchInput, phoneOrAppContacts)()

/** The device's phone numbers matching query, read while this scope is active (see PhoneNumberSearch). */
fun CoroutineScope.phoneNumberSearch(context: Context, query: String) = PhoneNumberSearch(context, query)(this)

/** The api contacts merged with the device contacts (see CombinePhoneAndApiContacts). */
suspend fun combinePhoneAndApiContacts(apiResult: Resource2<List<PhoneableContact>>?, phoneContacts: List<PhoneableContact>?) =
    CombinePhoneAndApiContacts(apiResult, phoneContacts, null, null, null)()
