package app.data.users2

import api.models.ApiUserObjects
import app.chat2.DateTimeUtils
import app.chat2.Logger2
import app.data.contacts.Sound
import app.data.notifications.SyncEntry
import app.department.Department
import app.department.DepartmentUser
import app.galderia.GaldeRia
import app.galderia.GaldeRiaUsers
import app.mailbox.db.GalreNixItem
import app.resource.Resource2 as Resource
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Fetches a user's objects: emits the cached caller IDs, refreshes the local
 * caches from the API when they are older than a minute, and then emits the
 * stored caller IDs (together with the error if the refresh failed).
 */
class FetchObjectsContinuation(
    private val repository: UserRepository,
) {

    /**
     * Runs the flow.
     *
     * @param userUuid     the user whose objects should be fetched
     * @param collector    downstream collector that receives [Resource] values
     */
    suspend operator fun invoke(
            userUuid: String,
            collector: FlowCollector<Resource<List<SyncEntry>>>,
    ) {
        // ── 1. Emit an initial "loading" state with empty data ──────────
        collector.emit(Resource.loading(emptyList()))

        // ── 2. Load all cached sub-data ─────────────────────────────────
        val callerIdsFlow = repository.callerIdDao.observeCallerIds(userUuid)
        // first() reads a single snapshot for the staleness check. The flow itself is kept so that
        // the later emitAll calls collect the stored caller IDs again and pick up what was written
        // during the refresh.
        val cachedCallerIds: List<SyncEntry> = callerIdsFlow.first()

        val cachedSounds: List<Sound> =
                repository.soundDao.observeSounds(userUuid).first()

        val cachedMailboxMenus: List<GalreNixItem> =
                repository.mailboxDao.observeMenusByUser(userUuid).first()

        val cachedHuntGroups: List<GaldeRia> =
                repository.galdeRiaDao.observeByUserUuid(userUuid).first()

        // ── 3. Determine the "oldest" cached timestamp (in epoch ms) ─────
        val oldestTimestamp: Long = minOf(
                cachedCallerIds.minOfOrNull { it.syncedAt.toEpochMilli() } ?: 0L,
                cachedSounds.minOfOrNull { it.syncedAt.toEpochMilli() } ?: 0L,
                cachedMailboxMenus.minOfOrNull { it.syncedAt.toEpochMilli() } ?: 0L,
                cachedHuntGroups.minOfOrNull { it.syncedAt.toEpochMilli() } ?: 0L,
        )

        // ── 4. If data was synced recently (≤ 1 minute) return cached ───
        val minutesSinceSync = DateTimeUtils.elapsedSince(
                timestamp = oldestTimestamp,
                granularity = TimeUnit.MINUTES,
        )

        // Any empty cache makes its minimum 0L, so the oldest timestamp becomes the epoch and the
        // refresh always runs. The cached path is taken only when all four caches have rows and
        // the oldest row is at most a minute old.
        if (minutesSinceSync <= 1L) {
            // Pass the stored caller IDs through directly.
            collector.emitAll(callerIdsFlow.map { Resource.success(it) })
            // Without this return, the refresh below would run after the cached values had already
            // been emitted as success.
            return
        }

        // ── 5. Cache is stale → emit a loading state with the cached caller IDs

        collector.emit(Resource.loading(cachedCallerIds))

        // The loading state above has already been emitted, so a failure from here on still
        // follows it with an error.
        try {
            // ── 6. Fetch fresh data from the API ────────────────────────────
            val apiResponse = repository.api.getObjects(userUuid)
            val freshUserObjects: ApiUserObjects = apiResponse.body()

            // ── 7. Persist everything to the cache ──────────────────────────

            // 7a. Caller IDs
            repository.callerIdDao.deleteCallerIdsForUser(userUuid)
            val freshCallerIds: MutableList<SyncEntry> =
                    freshUserObjects.callerIds.map { apiCallerId ->
                        SyncEntry(
                                0,
                                userUuid,
                                apiCallerId.uuid,
                                apiCallerId.display,
                                apiCallerId.name,
                                apiCallerId.supportsSms,
                                Instant.now(),
                        )
                    }.toMutableList()
            repository.callerIdDao.insertCallerIds(freshCallerIds)

            // 7b. Sounds
            repository.soundDao.deleteAllForUser(userUuid)
            val freshSounds: List<Sound> =
                    freshUserObjects.sounds.map { apiSound ->
                        Sound(userUuid, apiSound)
                    }
            repository.soundDao.insertSounds(freshSounds)

            // 7c. Mailbox menus
            repository.mailboxDao.deleteMenusForUser(userUuid)
            val freshMailboxMenus: List<GalreNixItem> =
                    freshUserObjects.mailboxMenus.map { apiMailboxMenu ->
                        GalreNixItem(userUuid, apiMailboxMenu)
                    }
            repository.mailboxDao.insertMenus(freshMailboxMenus)

            // 7d. Hunt groups
            repository.galdeRiaDao.deleteByUserUuid(userUuid)
            val freshHuntGroups: MutableList<GaldeRia> =
                    freshUserObjects.huntGroups.map { apiGaldeRia ->
                        GaldeRia(userUuid, apiGaldeRia)
                    }.toMutableList()
            repository.galdeRiaDao.insertAll(freshHuntGroups)

            // 7d-2. Hunt group users, stored one hunt group at a time
            repository.galdeRiaDao.deleteUsersByUserUuid(userUuid)
            // insertUsers runs once per hunt group, with an empty list for a group with no members.
            // Every row links one member to the hunt group's uuid.
            freshUserObjects.huntGroups.forEach { apiGaldeRia ->
                val freshGaldeRiaUsers: List<GaldeRiaUsers> =
                        apiGaldeRia.members.map { memberUuid ->
                            GaldeRiaUsers(userUuid = userUuid, uuid = memberUuid, groupUuid = apiGaldeRia.uuid)
                        }
                repository.galdeRiaDao.insertUsers(ArrayList(freshGaldeRiaUsers))
            }

            // 7e. Departments
            repository.departmentDao.deleteByUser(userUuid)
            repository.departmentDao.upsert(ArrayList(
                    freshUserObjects.departments.map { dept -> Department(userUuid, dept) }))
            repository.departmentDao.clear()
            // This produces one row per department member, so two departments with 3 and 2 users
            // give 5 rows.
            val freshDepartmentUsers = mutableListOf<DepartmentUser>()
            freshUserObjects.departments.forEach { dept ->
                dept.users.forEach { memberUuid ->
                    freshDepartmentUsers.add(
                            DepartmentUser(0, memberUuid, dept.uuid)
                    )
                }
            }
            repository.departmentDao.insertDepartmentUsers(ArrayList(freshDepartmentUsers))

            // ── 8. Emit the stored caller IDs, now reflecting the refreshed cache
            collector.emitAll(callerIdsFlow.map { Resource.success(it) })
        } catch (ex: Exception) {
            // ── 9. Error handling ────────────────────────────────────────────
            // Cancellation is passed on; any other failure is logged and the
            // stored caller IDs are emitted together with the error.
            if (ex is CancellationException) {
                // On the JVM, coroutine cancellation is this exception type. Rethrowing it keeps a
                // cancelled collector from receiving an error Resource.
                throw ex
            }
            Logger2.log(3, "UserRepository", "fetchObjects(): $ex")

            // Each cache is cleared before its fresh rows are inserted, one after another. A
            // failure part way through leaves earlier caches rewritten and later ones possibly
            // empty, and the caller IDs emitted here reflect that state.
            collector.emitAll(callerIdsFlow.map { Resource.error(it, ex) })
        }
    }
}
