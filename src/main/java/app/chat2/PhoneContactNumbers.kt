/*
 * Reads the phone number rows of one device contact and returns them as `ContactSortKey`s carrying
 * the number, its type as `rank`, the contact's display name and the super-primary flag. The
 * normalized number (DATA4) is preferred. When it is missing, `includeNormalized` decides whether
 * the row is dropped or kept with the number as entered (DATA1). A null or blank id gives an empty
 * set, and cancellation ends the read quietly with the rows gathered so far.
 */
package app.chat2

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import app.contacts.ContactSortKey
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * Returns phone number data related to a PhoneContact matching
 * arguments given.
 */
class PhoneContactNumbers(
    private val context: Context,
    private val contactId: String?,
    private val includeNormalized: Boolean,
) {
    suspend operator fun invoke(): Set<ContactSortKey> {
        // A HashSet keeps only one of any rows that produce equal keys.
        return HashSet<ContactSortKey>().also { numbers ->
            if (contactId.isNullOrBlank()) return@also

            context.contentResolver.query(
                CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    CommonDataKinds.Phone.DATA4, // normalized
                    CommonDataKinds.Phone.DATA1, // number as entered
                    CommonDataKinds.Phone.DATA2, // rank/category [MOBILE, HOME, WORK, OTHER, CUSTOM, etc]
                    CommonDataKinds.Phone.DISPLAY_NAME, // contact name
                    CommonDataKinds.Phone.IS_SUPER_PRIMARY, // is primary
                ),
                "${CommonDataKinds.Phone.CONTACT_ID} = ?",
                arrayOf(contactId),
                null,
            )?.use { numberCursor ->
                while (currentCoroutineContext().isActive && numberCursor.moveToNext()) {
                    // DATA4 is the normalized form of the number and can be null, for example when
                    // the provider could not normalize the entered text.
                    val tempNumber =
                        numberCursor.getString(numberCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.DATA4))
                    // With `includeNormalized` false, a row lacking a normalized number is skipped
                    // entirely. With it true, the row is kept using the entered text.
                    if (tempNumber == null && !includeNormalized) {
                        continue
                    }
                    val contactNumber = tempNumber
                        ?: numberCursor.getString(numberCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.DATA1))

                    val rank = numberCursor.getInt(numberCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.DATA2))
                    val numberName =
                        numberCursor.getString(numberCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.DISPLAY_NAME))
                    // IS_SUPER_PRIMARY is greater than zero only for the contact's default number.
                    val isPrimary =
                        numberCursor.getInt(numberCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.IS_SUPER_PRIMARY)) > 0
                    numbers.add(ContactSortKey(number = contactNumber, rank = rank, contactName = numberName, favorite = isPrimary))
                }
            }
        }
    }
}
