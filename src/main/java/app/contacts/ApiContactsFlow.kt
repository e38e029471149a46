/*
 * Builds a flow of contact resources for one user key from a local cache that may be refreshed
 * from the API. The cache is read once to judge freshness from its least recently synced row. A
 * fresh cache is simply mirrored as success. Otherwise a loading state is emitted, the API is
 * called and any result stored, and the cache is mirrored through ApiContactsFlowFailure. Both
 * paths keep observing the cache, so later DAO writes are re-emitted.
 */
package app.contacts

import app.chat2.DateTimeUtils
import app.resource.Resource2 as Resource
import app.resource.Resource2.Companion.error as ResourceError
import app.resource.Resource2.Companion.loading as ResourceLoading
import app.resource.Resource2.Companion.success as ResourceSuccess
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ApiContactsFlow internal constructor(
    private val  repository: ContactsRepository,
    private val key: String,
    private val force: Boolean
) {

    internal class ApiContactsFlowSuccess {
        operator fun invoke(contacts: List<ContactEntity>): Resource<List<ContactEntity>> {
            return ResourceSuccess(contacts)
        }
    }

    /**
     * Maps each cached list by the fetch outcome. A fetch error yields an error that still carries
     * the list. A null list with no error yields NoSuchElementException. Anything else is success.
     */
    internal class ApiContactsFlowFailure(
        private val error: Throwable?
    ) {
        operator fun invoke(contacts: List<ContactEntity>?): Resource<List<ContactEntity>> {
            return when {
                error != null -> ResourceError(contacts, error)
                contacts == null -> ResourceError(null, NoSuchElementException())
                else -> ResourceSuccess(contacts)
            }
        }
    }

    /**
     * Emits the cached contacts of [key]. Unless [force] is set and as long as they
     * were synced within the last five minutes, no API request is made; otherwise
     * they are fetched from the API and stored before the cache is emitted.
     */
    fun build(): Flow<Resource<List<ContactEntity>>> = flow {
        val cachedFlow = repository.contactDao.observeContactsForUser(key)
        val cached = cachedFlow.first()
        if (!force && cached.isNotEmpty()) {
            // Finds the minimum syncedAt. For example, 10, 4, 7 gives 4, so the whole cache is
            // only as fresh as its oldest row.
            val oldestInstant = cached.fold(cached.first().syncedAt) { i, t ->
                if (i <= t.syncedAt) return@fold i
                t.syncedAt
            }
            // Exactly five minutes still counts as fresh, which matches the > 5 test in
            // FetchApiContactsStaleCheck.
            if (DateTimeUtils.elapsedSince(oldestInstant, TimeUnit.MINUTES) <= 5) {
                emitAll(cachedFlow.map { ApiContactsFlowSuccess()(it) })
                // emitAll only returns once cachedFlow completes, and this return keeps the API
                // path from running afterwards.
                return@flow
            }
        }

        // Loading carries the stale list, so it can be shown while the request runs.
        emit(ResourceLoading(cached))
        val result = try {
            Result.success(repository.yaypiService.listUsers(key).data)
        } catch (e: Throwable) {
            // Cancellation is rethrown so that cancelling the collector stops the flow rather than
            // turning into an error resource.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result.onSuccess { contacts ->
            repository.contactDao.updateAllForUser(key, ContactsRepository.toContactEntities(key, contacts))
            repository.globalSettingRepository.scheduleSettingUpdate(key)
        }
        val error = result.exceptionOrNull()
        // On failure nothing is written, so the old cache is re-emitted with the error attached.
        emitAll(cachedFlow.map { ApiContactsFlowFailure(error)(it) })
    }
}
