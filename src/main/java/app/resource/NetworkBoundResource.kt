package app.resource

import app.chat2.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Resource that confers to NetworkBoundResource strategy.
 */
abstract class NetworkBoundResource<LocalType, RemoteType : Any> {
    /**
     * The first disk value is read once only to decide on fetching; disk is collected again for
     * the emitted stream.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val resultFlow = flow {
        // load from local data store and maybe refetch from network
        val localValue = loadFromDisk().first()

        // Without a fetch, mapLatest re-emits every later disk change as success.
        if (shouldFetch(localValue).not()) {
            // only with local result
            emitAll(loadFromDisk().mapLatest { Resource2.success(it) })
            return@flow
        }

        // with loading local result
        emit(Resource2.loading(localValue))

        try {
            // fetch from network and save to local data store
            val remoteValue = fetchFromNetwork()
            // Saved before disk is read again, so the success stream reflects the remote data.
            saveCallResult(remoteValue, localValue)

            // with success local result
            emitAll(loadFromDisk().map { Resource2.success(it) })
        } catch (t: Exception) {
            // should not catch CancellationException
            if (t is CancellationException) throw t

            // Failures from fetch or save reach here; disk values are still emitted, each paired
            // with the error.
            onFetchFailed(t)

            // with error local result
            emitAll(loadFromDisk().map { Resource2.error(it, t) })
        }
    }.flowOn(Dispatchers.IO) // ensure running on IO thread

    open fun onFetchFailed(t: Exception) {
        Logger2.log(6, "NetworkBoundResource", "onFetchFailed(): t=$t")
    }

    /** Load local data. */
    abstract fun loadFromDisk(): Flow<LocalType?>

    /** Decide whether to fetch from network. */
    abstract suspend fun shouldFetch(localData: LocalType?): Boolean

    /** Fetch from network. */
    abstract suspend fun fetchFromNetwork(): RemoteType

    /** Save remote data to local data store. */
    abstract suspend fun saveCallResult(remoteData: RemoteType, localData: LocalType?)

    companion object {
        /**
         * A resource of a local source that always holds a value (a list), its network call and
         * the save step, which gets the local value read before the fetch.
         */
        @Suppress("UNCHECKED_CAST")
        fun <LocalType, RemoteType : Any> create(
            localFetch: () -> Flow<LocalType>,
            remoteFetch: suspend () -> RemoteType,
            save: suspend (remoteData: RemoteType, localData: LocalType) -> Unit,
            shouldFetch: (suspend (data: LocalType?) -> Boolean)? = null,
        ): ResourceFetcher<LocalType, RemoteType> =
            ResourceFetcher(localFetch, remoteFetch, { remote, local -> save(remote, local as LocalType) }, shouldFetch, null)
    }

    object FetchFactory {
        fun <LocalType, RemoteType : Any> create(
            loadFromDisk: () -> Flow<LocalType?>,
            shouldFetch: (data: LocalType?) -> Boolean,
            saveCallResult: suspend (remoteData: RemoteType, localData: LocalType?) -> Unit,
            loadFromNetwork: (suspend (localData: LocalType?) -> RemoteType?)? = null,
        ): ResourceFetcher<LocalType?, RemoteType> {
            // loadFromNetwork may be null; shouldFetch here does not suspend, unlike the abstract
            // member.
            return ResourceFetcher(
                loadFromDisk, { loadFromNetwork!!(loadFromDisk().first())!! }, saveCallResult, shouldFetch, null)
        }

        /**
         * The same in the order of the [ResourceFetcher] constructor: the network call takes no
         * local data, and without shouldFetch the network is always fetched.
         */
        @JvmName("createInFetcherOrder")
        fun <LocalType, RemoteType : Any> create(
            loadFromDisk: () -> Flow<LocalType?>,
            fetchFromNetwork: suspend () -> RemoteType,
            saveCallResult: suspend (remoteData: RemoteType, localData: LocalType?) -> Unit,
            shouldFetch: (suspend (data: LocalType?) -> Boolean)? = null,
        ): ResourceFetcher<LocalType?, RemoteType> {
            return ResourceFetcher(loadFromDisk, fetchFromNetwork, saveCallResult, shouldFetch, null)
        }
    }
}
