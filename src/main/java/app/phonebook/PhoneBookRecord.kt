/*
 * Three-field view of phone_book through which the DAO inserts and updates phone books.
 */
package app.phonebook

import androidx.room.Entity
import org.jetbrains.annotations.NotNull

@Entity(tableName = "phone_book", primaryKeys = ["userUuid", "uuid"])
class PhoneBookRecord {
    @NotNull
    lateinit var userUuid: String

    @NotNull
    lateinit var uuid: String

    @NotNull
    lateinit var name: String
}
