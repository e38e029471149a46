/*
 * Immutable state that MoreViewModel.uiState emits; the defaults describe a screen neither loading
 * nor failed.
 */
package app.settings

data class MoreMenuUiState(
    val isLoading : Boolean = false,
    val isError : Boolean = false,
    val userDetails: UserDetails? = UserDetails(),
    val doNotDisturb: Boolean? = null,
    val appDisableDnd: Boolean = false,
    val meetEnabled : Boolean = false
)
