/*
 * True for visible contacts, so under compareBy hidden contacts sort first.
 */
package app.contact.ui

import app.contacts2.PhoneableContact

val ExcludeFlaggedForSections: (PhoneableContact) -> Boolean = { contact ->
    val hidden = contact.hidden
    !hidden
}
