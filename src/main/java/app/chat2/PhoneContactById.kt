/*
 * Loads one device contact by its contacts-provider id and turns it into a `PhoneableContact` of
 * type LOCALCONTACT. It reads the name, thumbnail URI and starred flag from the Contacts table,
 * then runs a second query on the Data table for the contact's first organization row to get a
 * company name. Numbers are left empty. A null id, a null cursor or no matching row gives null.
 */
package app.chat2

import android.content.Context
import android.provider.ContactsContract
import app.contacts2.ContactSource
import app.contacts2.PhoneableContact

/** Returns the phone contact matching [contactId]. */
class PhoneContactById(private val context: Context, private val contactId: String?) {
    suspend operator fun invoke(): PhoneableContact? {
        // A null id returns before any provider query is made.
        val contactId = contactId ?: return null
        val phoneContacts: PhoneableContact? = context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                ContactsContract.Contacts.STARRED,
            ),
            "${ContactsContract.Contacts._ID} = ?",
            arrayOf(contactId),
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first matching row is read; `_ID` is unique, so at most one is
                // expected.
                val id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                val uri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))

                var company: String? = null
                // This nested query runs while the outer cursor is still open; both are closed by
                // their `use` blocks.
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                        ContactsContract.Data._ID,
                        ContactsContract.Data.LOOKUP_KEY,
                        ContactsContract.Data.DATA1,
                    ),
                    "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                    arrayOf(id, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE),
                    null,
                )?.use { innerCursor ->
                    if (innerCursor.moveToFirst()) {
                        // For the Organization row type, DATA1 holds the company name. If no row
                        // is found, `company` stays null.
                        company =
                            innerCursor.getString(innerCursor.getColumnIndexOrThrow(ContactsContract.Data.DATA1))
                    }
                }

                // STARRED is stored as 0 or 1, so only 1 marks the contact as a favourite.
                val isStarred = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.STARRED)) == 1
                // The user UUID is the fixed string "phone" and the number list is empty, so this
                // object carries only identity and display fields.
                PhoneableContact(
                    userUuid = "phone",
                    name = name,
                    companyName = company,
                    numbers = emptyList(),
                    imageUri = uri,
                    phoneContactId = id,
                    favourite = isStarred,
                    type = ContactSource.LOCALCONTACT,
                )
            } else {
                null
            }
        }
        return phoneContacts
    }
}
