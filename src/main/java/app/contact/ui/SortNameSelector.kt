/*
 * Selector returning a contact's first name, the sort key in first-name mode.
 */
package app.contact.ui

import app.contacts2.PhoneableContact

val SortNameSelector: (PhoneableContact) -> String = { it.firstName }
