/*
 * Immutable snapshot that the overview screen renders, produced by the overview view model.
 */
package app.galrenix

import app.resource.Resource

data class GalreNixOverviewUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val galreNix: Boolean = false,
    val actionState: Resource<Unit, Unit> = Resource.Idle
)
