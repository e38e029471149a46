/*
 * Data access for stored short codes and their features; the default methods chain the abstract
 * ones, so a user's codes are replaced by deleting them all, then inserting each code followed by
 * its features.
 */
package app.data.users

import kotlinx.coroutines.flow.Flow as Y_2

interface ShortCodeDao {

    suspend fun findShortCode(userUuid: String, shortCode: String): ShortCodeDto

    fun observeUserShortCodes(userUuid: String): Y_2<List<ShortCodeDto>>

    suspend fun insertFeatures(features: List<Feature>)

    suspend fun updateAllForUser(userUuid: String, shortCodes: List<ShortCodeDto>) {
        deleteAllForUser(userUuid)
        insertAll(userUuid, shortCodes)
    }

    suspend fun deleteAllForUser(userUuid: String)

    suspend fun insertShortCode(frist: BaseShortCode): Long

    /**
     * Features are inserted after their code so each can carry the code's new row id.
     */
    suspend fun insert(userUuid: String, shortCodeDto: ShortCodeDto) {
        val id =
            insertShortCode(BaseShortCode(0, userUuid, shortCodeDto.shortCode)).toInt()
        val features = shortCodeDto.features
        for (feature in features) {
            feature.shortCodeId = id
        }
        insertFeatures(shortCodeDto.features)
    }

    suspend fun insertAll(userUuid: String, shortCodes: List<ShortCodeDto>) {
        for (shortCode in shortCodes) {
            insert(userUuid, shortCode)
        }
    }
}
