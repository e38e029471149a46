/*
 * Adapts constructor lambdas to NetworkBoundResource, with each overridden step calling its
 * matching function. loadFromDb backs loadFromDisk, createCall backs fetchFromNetwork, and the
 * saveCallResult lambda receives the fetched result and the current item.
 */
package app.resource

import app.chat2.Logger2
import kotlinx.coroutines.flow.Flow

class ResourceFetcher<ResultType, RequestType : Any>(
    private val loadFromDb: () -> Flow<ResultType>,
    private val createCall: suspend () -> RequestType,
    val saveCallResult: suspend (RequestType, ResultType?) -> Unit,
    val shouldFetch: (suspend (ResultType?) -> Boolean)?,
    private val name: String?
) : NetworkBoundResource<ResultType, RequestType>() {

    override suspend fun fetchFromNetwork(): RequestType = createCall.invoke()

    override fun loadFromDisk(): Flow<ResultType> {
        return loadFromDb.invoke()
    }

    override fun onFetchFailed(e: Exception) {
        // With a name, failures are logged at level 6 with the name in the message. Without one,
        // the base class handles them.
        if(name != null) {
            Logger2.log(6, "NetworkBoundResource", "$name - onFetchFailed(): t=$e")
        } else {
            super.onFetchFailed(e)
        }
    }

    override suspend fun saveCallResult(result: RequestType, item: ResultType?) {
        saveCallResult.invoke(result, item)
    }

    override suspend fun shouldFetch(data: ResultType?): Boolean {
        // A null shouldFetch means fetching happens every time.
        if (shouldFetch == null) {
            return true
        }
        return shouldFetch.invoke(data)
    }
}
