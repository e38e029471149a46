/*
 * Holds the state the do-not-disturb screen renders, with defaults for an idle, empty,
 * not-yet-loaded page.
 */
package app.dnd

import app.profile.ui.NamedOption
import app.resource.Resource

data class DoNotDisturbUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val settings: DndSettings = DndSettings(),
    val actionState: Resource<String, Unit> = Resource.Idle,
    val auxCodes: List<NamedOption<String>> = emptyList(),
    val allowAux: Boolean = false,
)
