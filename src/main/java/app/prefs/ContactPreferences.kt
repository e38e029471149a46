/*
 * Holds the contact settings: whether contacts sort by last name.
 */
package app.prefs

data class ContactPreferences(
    val sortByLastName: Boolean,
)
