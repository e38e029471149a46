package app.phonebook

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

/**
 * Details are deleted along with their contact. The contactUuid index serves relation lookups and
 * deletes by contact.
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
 * A detailId of 0 lets Room assign the id on insert.
 */
class ContactDetail(
    @PrimaryKey(autoGenerate = true)
    @NotNull
    val detailId: Int,
    val type: Int,
    val contactUuid: String,
    val value: String,
    val label: String?,
    val isPrimary: Boolean
) {
}
