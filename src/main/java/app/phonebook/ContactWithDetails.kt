/*
 * Room relation result: one contact together with every detail row that shares its contactUuid.
 */
package app.phonebook

import androidx.room.Embedded
import androidx.room.Relation

class ContactWithDetails(
    @Embedded
    val contact: Contact,
    @Relation(
        parentColumn = "contactUuid",
        entityColumn = "contactUuid"
    )
    val details: List<ContactDetail>
) {
    /**
     * First detail with typeId 3, in list order; null if there is none.
     */
    fun primaryPhoneNumber(): String? {
        return details.firstOrNull { it.typeId == 3 }?.value
    }
}
