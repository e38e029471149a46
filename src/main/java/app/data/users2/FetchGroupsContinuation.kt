package app.data.users2

import api.models.ApiUserObjects

/**
 * Fetches the objects payload of userId, which carries its hunt groups.
 */
class FetchGroupsContinuation(private val repo: UserRepository, private val userId: String) : suspend () -> ApiUserObjects {
    override suspend fun invoke(): ApiUserObjects = repo.api.getObjects(userId).body()!!
}
