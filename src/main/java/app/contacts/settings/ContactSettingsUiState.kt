/*
 * Immutable snapshot of what the contact settings screen shows, with loading and error flags.
 */
package app.contacts.settings

data class ContactSettingsUiState(
  val isLoading: Boolean = false,
  val isError: Boolean = false,
  val settings: ContactSettings = ContactSettings()
)
