/*
 * Selector returning a contact's full display name, the sort key in name mode.
 */
package app.contact.ui

import app.contacts2.PhoneableContact

val DisplayNameSelector: (PhoneableContact) -> String = { it.name }
