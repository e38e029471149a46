package app.phonebook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.time.Instant
import org.jetbrains.annotations.NotNull

/**
 * Deleting a phone book row also deletes its contacts.
 */
@Entity(
    tableName = "contact",
    foreignKeys = [
        ForeignKey(
            entity = PhoneBook::class,
            parentColumns = ["phoneBookUuid"],
            childColumns = ["phoneBookUuid"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
class Contact(
    @PrimaryKey @NotNull @ColumnInfo(name = "contactUuid")
    @JvmField val uuid: String,
    @JvmField val phoneBookUuid: String,
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val companyName: String?,
    @JvmField val syncedAt: Instant?,
    @JvmField val favourite: Boolean
) {
    /**
     * "Ann" and "Lee" give "Ann Lee". Otherwise the non-blank part is used, then the company name,
     * then "". A blank company name is returned unchanged.
     */
    fun displayName(): String {
        return when {
            !firstName.isNullOrBlank() && !lastName.isNullOrBlank() -> "$firstName $lastName"
            !firstName.isNullOrBlank() -> firstName
            !lastName.isNullOrBlank() -> lastName
            else -> companyName ?: ""
        }
    }
}
