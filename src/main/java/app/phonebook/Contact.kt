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
    val uuid: String,
    val phoneBookUuid: String,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val updatedAt: Instant?,
    val isDeleted: Boolean
) {
    /**
     * "Ann" and "Lee" give "Ann Lee". Otherwise the non-blank part is used, then the nickname,
     * then "". A blank nickname is returned unchanged.
     */
    fun displayName(): String {
        return when {
            !firstName.isNullOrBlank() && !lastName.isNullOrBlank() -> "$firstName $lastName"
            !firstName.isNullOrBlank() -> firstName
            !lastName.isNullOrBlank() -> lastName
            else -> nickname ?: ""
        }
    }
}
