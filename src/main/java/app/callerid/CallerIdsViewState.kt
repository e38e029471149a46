/*
 * Caller id screen state, whose defaults (loading list, no current id, idle update) serve as the
 * initial value.
 */
package app.callerid

import app.data.notifications.SyncEntry
import app.resource.Resource
import app.resource.Resource2

internal data class CallerIdsViewState(
  val callerIds: Resource2<List<SyncEntry>> = Resource2.loadingEmpty(),
  val currentCallerId: String? = null,
  val updateCliActionState: Resource<Unit, Unit> = Resource.Idle
)
