package app.data.users2

import app.galderia.GaldeRia
import kotlinx.coroutines.flow.Flow

/**
 * The stored hunt groups of userId, as the network-bound group fetch reads them.
 */
class ProfileStateLambda(val repo: UserRepository, val userId: String) : () -> Flow<List<GaldeRia>> {
    override fun invoke(): Flow<List<GaldeRia>> {
        return repo.galdeRiaDao.observeByUserUuid(userId)
    }
}
