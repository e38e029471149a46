package app.contacts

import app.chat.contact.ChatContact
import app.contacts2.ContactSource
import app.contacts2.PhoneableContact
import app.resource.Resource2 as Resource
import java.util.Locale

internal class ApiPhoneableContactsMapper {
    /**
     * A null data list is passed on as null. companyName takes the nickname of the first local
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
                name = it.name,
                numbers = listOf(it.toSortKey()),
                presenceUserName = it.userName.lowercase(Locale.ROOT),
                apiContactId = it.uuid,
                imageUri = it.photoUri,
                canPickup = it.isActive,
                canListen = it.isMuted,
                canWhisper = it.isFavorite,
                canBarge = it.isSynced,
                favourite = it.isDeleted,
                type = ContactSource.INTERNALCONTACT
            ).copy(
                companyName = localContacts.firstOrNull { lc -> lc.uuid == it.uuid }?.nickname
            )
        }
    )
}
