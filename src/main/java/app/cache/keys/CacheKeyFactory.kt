package app.cache.keys

import coil.request.Options as CacheKeyContext

/**
 * Creates cache keys based on the data and its configuration.
 */
interface CacheKeyFactory<T : Any> {

    /**
     * @param key The data to create the key for.
     * @return A string that identifies the source data.
     */
    fun createKey(key: T, keyContext: CacheKeyContext) : String
}
