package app.contacts2

/** The contact list screens name ContactsUiModel by this name. */
typealias ContactsUiState = ContactsUiModel
