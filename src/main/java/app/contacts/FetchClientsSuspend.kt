/*
 * Refreshes inter-tenant clients for key by building a NetworkBoundResource from four steps and
 * collecting its flow. The lookup observes stored tenant rows for key, and the API step lists
 * clients by label and key. The save step replaces the rows for key and schedules a setting
 * update. The stale check reports true when forced, when empty, or when the oldest lastSeen is
 * more than five minutes old. Nothing is returned.
 */
package app.contacts

import app.chat2.elapsedSinceInstant
import app.data.tenants.TenantEntity
import app.resource.NetworkBoundResource
import directory.UserDto
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect

class FetchClientsSuspend(
    private val repository: ContactsRepository,
    private val key: String,
    private val label: String,
    private val force: Boolean
) {

    internal class FetchClientsLookup(
        private val repository: ContactsRepository,
        private val key: String
    ) : Function0<Any> {
        override fun invoke(): Any = repository.tenantDao.observeContactsForUser(key)
    }

    internal class FetchClientsApiStep(
        private val repository: ContactsRepository,
        private val label: String,
        private val key: String
    ) {
        suspend operator fun invoke(): List<UserDto>? =
            repository.apiService.listInterTenantClients(label, key).body
    }

    internal class FetchClientsStaleCheck internal constructor(
        private val force: Boolean,
    ) {
        operator fun invoke(cached: List<TenantEntity>): Boolean {
            return when {
                force -> true
                cached.isEmpty() -> true
                else -> cached.fold(cached.first().lastSeen) { i, t ->
                    if (i <= t.lastSeen) return@fold i
                    t.lastSeen
                }.elapsedSinceInstant(TimeUnit.MINUTES) > 5
            }
        }
    }

    internal class FetchClientsSaveStep(
        private val repository: ContactsRepository,
        private val key: String,
        private val label: String
    ) {
        suspend fun invoke(contacts: List<UserDto>, cached: List<TenantEntity>) {
            // Every fetched client is stored under key, replacing the earlier rows for that key.
            repository.tenantDao.replaceContacts(
                key,
                contacts.map { TenantEntity(it, key) }
            )
            // The setting update is scheduled for label, not key, unlike the contacts save step.
            repository.globalSettingRepository.scheduleSettingUpdate(label)
        }
    }

    suspend operator fun invoke() {
        val resource = NetworkBoundResource.create(
            FetchClientsLookup(repository, key),
            FetchClientsApiStep(repository, label, key),
            FetchClientsSaveStep(repository, key, label),
            FetchClientsStaleCheck(force)
        )
        // collect() with no action runs the flow only for its side effects and suspends until the
        // flow completes.
        resource.flow.collect()
    }
}
