package app.contacts

import app.chat.contact.ChatContact
import app.contacts2.ContactSource
import app.contacts2.PhoneableContact
import app.resource.Resource
import java.util.Locale

internal class ApiPhoneableContactsMapper {
    /**
     * A null data list is passed on as null. firstName2 takes the nickname of the first local
     * contact with the same uuid, or null when none matches.
     */
    operator fun invoke(
        data: Resource<List<ContactEntity>>,
        localContacts: List<ChatContact>
    ): Resource<List<PhoneableContact>> = Resource.withData(
        data,
        data.data?.map {
            // Locale.ROOT keeps the lowercased name the same whatever the device locale.
            PhoneableContact(
                userUuid = it.userUuid,
                firstName = it.name,
                numbers = listOf(it.toSortKey()),
                normalizedName = it.userName.lowercase(Locale.ROOT),
                uuid = it.uuid,
                isActive = it.isActive,
                isMuted = it.isMuted,
                isFavorite = it.isFavorite,
                isSynced = it.isSynced,
                isDeleted = it.isDeleted,
                source = ContactSource.INTERNALCONTACT
            ).copy(
                firstName2 = localContacts.firstOrNull { lc -> lc.uuid == it.uuid }?.nickname
            )
        }
    )
}
