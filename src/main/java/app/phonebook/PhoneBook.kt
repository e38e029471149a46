/*
 * Room entity for one phone book of a user, keyed by phoneBookUuid; contacts reference that key
 * and are deleted along with the phone book.
 */
package app.phonebook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(tableName = "phone_book")
class PhoneBook(
    @JvmField val userUuid: String,
    @PrimaryKey @ColumnInfo(name = "phoneBookUuid") @JvmField val uuid: String,
    @JvmField val name: String,
    @JvmField val isActive: Boolean,
    @JvmField var syncedAt: Instant?
) {
    /**
     * The uuid under its column name, phoneBookUuid.
     */
    val phoneBookUuid: String
        get() = uuid
}
