/*
 * Save step that converts fetched users into contact entities for key, replaces that user's stored
 * contacts, and then schedules a setting update for key.
 */
package app.contacts

import api.models.ApiUser as UserDto

class FetchApiContactsSaveStep(
    private val repository: ContactsRepository,
    private val key: String
) {
    suspend operator fun invoke(contacts: List<UserDto>, cached: List<ContactEntity>) {
        val entities = ContactsRepository.toContactEntities(key, contacts)
        repository.contactDao.updateAllForUser(key, entities)
        repository.globalSettingRepository.scheduleSettingUpdate(key)
    }
}
