package app.contacts2

import api.models.OnPlatformUser
import app.contacts.ContactSortKey
import app.contacts2.ContactSource as ByteTask
import app.data.tenants.Client as AccountsAdapter
import app.data.tenants.Tenant
import app.data.users2.VisibilityState
import app.galderia.GaldeRia
import app.phonebook.ContactWithDetails

/*
 * A contact that can be phoned, as shown on one line of the contact list. It carries the
 * numbers and emails to act on, the presence details, and the ids of the sources it came from.
 */

data class PhoneableContact(
    val userUuid: String,
    val name: String,
    val companyName: String? = null,
    val numbers: List<ContactSortKey>,
    val emails: List<ContactSortKey>? = null,
    val imageUri: String? = null,
    val apiContactId: String? = null,
    val phoneContactId: String? = null,
    val phoneBookContactId: String? = null,
    val presenceUserName: String? = null,

    val canPickup: Boolean = false,
    val canListen: Boolean = false,
    val canWhisper: Boolean = false,
    val canBarge: Boolean = false,
    val onPlatformUser: OnPlatformUser? = null,
    val presence: VisibilityState = VisibilityState.Blocked,
    val favourite: Boolean = false,
    val type: ByteTask
): Comparable<PhoneableContact> {

    /**
     * The text before the first space. A name with no space comes back whole, and an empty name or
     * one starting with a space gives an empty string.
     */
    val firstName: String =
        name.split(" ").firstOrNull() ?: ""

    /** Whether the presence state hides who the contact is (in a call: Public). */
    val hidden: Boolean
        get() = presence.hidden

    /** The name of the presence state, for the avatar's "Status: ..." tooltip. */
    val label: String?
        get() = presence::class.simpleName

    /** The contact's avatar, as the hunt group screen names it. */
    val avatarId: String?
        get() = imageUri

    /** The contact's chat user: an API contact can be chatted with by its uuid. */
    val chatUserId: String?
        get() = apiContactId

    /** The name the contact screen shows. */
    val displayName: String
        get() = name

    /** The presence state, as the contact screen names it. */
    val presenceStatus: VisibilityState
        get() = presence

    /** Whether the contact is starred as a favourite. */
    val isFavourite: Boolean
        get() = favourite

    /**
     * Contacts are ordered by name alone, case-sensitively, so two contacts with equal names
     * compare as equal even when their other fields differ.
     */
    override fun compareTo(other: PhoneableContact) =
        this.name.compareTo(other.name)

    /**
     * The main number is the one ranked -27.
     */
    fun findMainNumber() =
        numbers.firstOrNull { it.rank == -27 }

    /**
     * If a main (ranked) number is available then display that. Otherwise display the first number.
     */
    fun getDisplayNumber(): String? =
        findMainNumber()?.number ?: numbers.firstOrNull()?.number

    /**
     * True when an API contact id is set. Otherwise true only if the on-platform user has a uuid.
     * Null when neither source is present, so the state is unknown.
     */
    fun isRegistered(): Boolean? =
        apiContactId?.let { true } ?:
        onPlatformUser?.let { it.uuid != null }

    /**
     * Intended for use as a helper factory in generating PhoneableContacts from data sources.
     */
    companion object Factory {

        /**
         * The single number is ranked -27, so findMainNumber returns it. With prefix "9" and id 42
         * the number is "942"; with no prefix it is "42".
         */
        fun fromClient(userUuid: String, client: AccountsAdapter, prefix: String? = null): PhoneableContact =
            PhoneableContact(
                userUuid = userUuid,
                name = client.displayName,
                apiContactId = client.uuid,
                presenceUserName = client.sipName,
                numbers = listOf(
                    ContactSortKey(
                        contactName = client.displayName,
                        number = prefix?.let { it + client.extensionNumber } ?: client.extensionNumber.toString(),
                        // main number
                        rank = -27
                    )
                ),
                emails = null,
                imageUri = null,
                type = ByteTask.OTHER,
            )

        /**
         * Only details of type 1 and 2 are kept, and all others are dropped. Numbers are ranked
         * 12, never -27, so getDisplayNumber falls back to the first number.
         */
        fun fromContact(userUuid: String, contact: ContactWithDetails): PhoneableContact =
            PhoneableContact(
                userUuid = userUuid,
                name = contact.contact.displayName(),
                companyName = contact.contact.companyName,
                phoneBookContactId = contact.contact.uuid,
                // details of type 1 are phone numbers
                numbers = contact.details
                    .filter { detail -> detail.typeId == 1 }
                    .map { number ->
                        ContactSortKey(
                            contactName = contact.contact.displayName(),
                            number = number.value,
                            rank = 12,
                            favorite = number.isPrimary,
                            photoUri = number.label,
                        )
                    },
                // details of type 2 are email addresses
                emails = contact.details
                    .filter { detail -> detail.typeId == 2 }
                    .map { email ->
                        ContactSortKey(
                            contactName = "",
                            number = email.value,
                            rank = email.typeId,
                            favorite = email.isPrimary,
                            photoUri = email.label,
                        )
                    },
                imageUri = contact.primaryPhoneNumber(),
                favourite = contact.contact.favourite,
                type = ByteTask.PHONEBOOKCONTACT,
            )

        /**
         * The hunt group's extension is its only number, labelled "Extension"; apiContactId holds
         * the hunt group uuid.
         */
        fun fromGaldeRia(userUuid: String, galdeRia: GaldeRia): PhoneableContact =
            PhoneableContact(
                userUuid = userUuid,
                name = galdeRia.name,
                numbers = listOf(
                    ContactSortKey(
                        contactName = galdeRia.name,
                        number = galdeRia.extension.toString(),
                        rank = 1,
                        photoUri = "Extension",
                    )
                ),
                apiContactId = galdeRia.uuid,
                favourite = galdeRia.favourite,
                type = ByteTask.GALDERIA,
            )

        /**
         * A tenant has no number of its own; apiContactId holds the tenant uuid.
         */
        fun fromTenant(userUuid: String, tenant: Tenant): PhoneableContact =
            PhoneableContact(
                userUuid = userUuid,
                name = tenant.name,
                numbers = emptyList(),
                apiContactId = tenant.uuid,
                favourite = tenant.favourite,
                type = ByteTask.TENANT,
            )
    }
}
