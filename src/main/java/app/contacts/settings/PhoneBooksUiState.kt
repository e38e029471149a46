/*
 * Screen state holding the phone books resource, initially Resource2.loadingEmpty().
 */
package app.contacts.settings

import app.phonebook.PhoneBook
import app.resource.Resource2

data class PhoneBooksUiState(
    val phoneBooks: Resource2<List<PhoneBook>> = Resource2.loadingEmpty(),
)
