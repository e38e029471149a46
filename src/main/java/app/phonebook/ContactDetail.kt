/*
 * Room entity for one value stored against a contact in the detail table; deleting the contact
 * deletes its rows through the foreign key.
 */
package app.phonebook

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

/**
 * The contactUuid index lets per-contact lookups and cascading deletes avoid a full table scan.
 */
@Entity(
    tableName = "detail",
    foreignKeys = [
        ForeignKey(
            entity = Contact::class,
            parentColumns = ["contactUuid"],
            childColumns = ["contactUuid"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("contactUuid")]
)
/**
 * An id of 0 lets Room assign the id on insert.
 */
class ContactDetail(
    @PrimaryKey(autoGenerate = true)
    @NotNull
    @JvmField val id: Int,
    @JvmField val typeId: Int,
    @JvmField val contactUuid: String,
    @JvmField val value: String,
    @JvmField val label: String?,
    @JvmField val isPrimary: Boolean
) {
}
