package app.chat2

import app.contacts2.PhoneableContact
import app.resource.Resource2

/** Filters contacts by query at once (FilterPhoneableContacts run in place). */
suspend fun filterPhoneableContacts(searchInput: String?, phoneOrAppContacts: List<PhoneableContact>?): List<PhoneableContact> =
    FilterPhoneableContacts(searchInput, phoneOrAppContacts)()

/** Combines the contact sources at once (CombinePhoneAndApiContacts run in place). */
suspend fun combinePhoneAndApiContacts(
    apiResult: Resource2<List<PhoneableContact>>?,
    phoneContacts: List<PhoneableContact>?,
    emailContacts: List<PhoneableContact>? = null,
    localContacts: List<PhoneableContact>? = null,
    extraContacts: List<PhoneableContact>? = null,
): Resource2<List<PhoneableContact>> =
    CombinePhoneAndApiContacts(apiResult, phoneContacts, emailContacts, localContacts, extraContacts)()
