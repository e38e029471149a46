/*
 * A predicate on phone books that accepts every one of them.
 */
package app.contacts2

import app.phonebook.PhoneBook

val AlwaysTruePhoneBook: (PhoneBook) -> Boolean = { true }
