/*
 * Reads all email rows of one device contact from the contacts provider and packs each into a
 * `ContactSortKey`. The address goes into `number`, the email type into `rank`, the display-name
 * column into `photoUri` with empty text for null, and the super-primary flag into `favorite`. A
 * null or blank id gives an empty set without querying.
 */
package app.chat2

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import app.contacts.ContactSortKey
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * Returns email data related to a PhoneContact matching
 * arguments given.
 */
class PhoneContactEmails(private val context: Context, private val contactId: String?) {
    suspend operator fun invoke(): Set<ContactSortKey> {
        // Collecting into a HashSet means rows that produce equal keys appear only once.
        return HashSet<ContactSortKey>().also { emails ->
            if (contactId.isNullOrBlank()) return@also

            context.contentResolver.query(
                CommonDataKinds.Email.CONTENT_URI,
                arrayOf(
                    CommonDataKinds.Email.DATA1, // email
                    CommonDataKinds.Email.DATA2, // rank/category [WORK, HOME, OTHER, CUSTOM, etc]
                    CommonDataKinds.Email.DATA4, // display name
                    CommonDataKinds.Email.IS_SUPER_PRIMARY, // is primary
                ),
                "${CommonDataKinds.Email.CONTACT_ID} = ?",
                arrayOf(contactId),
                null,
            )?.use { emailCursor ->
                while (currentCoroutineContext().isActive && emailCursor.moveToNext()) {
                    val address =
                        emailCursor.getString(emailCursor.getColumnIndexOrThrow(CommonDataKinds.Email.DATA1))
                    // `getInt` on a null type column typically yields 0.
                    val rank = emailCursor.getInt(emailCursor.getColumnIndexOrThrow(CommonDataKinds.Email.DATA2))
                    val label =
                        emailCursor.getString(emailCursor.getColumnIndexOrThrow(CommonDataKinds.Email.DATA4)).orEmpty()
                    val isPrimary = emailCursor.getInt(emailCursor.getColumnIndexOrThrow(CommonDataKinds.Email.IS_SUPER_PRIMARY)) > 0
                    emails.add(ContactSortKey(number = address, rank = rank, contactName = "", photoUri = label, favorite = isPrimary))
                }
            }
        }
    }
}
