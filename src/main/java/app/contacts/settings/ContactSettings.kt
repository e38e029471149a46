/*
 * Holds contact list settings; a null phone-book count is shown blank.
 */
package app.contacts.settings

data class ContactSettings(val sortByLastName: Boolean = false, val activePhoneBookCount: Int? = null)
