/*
 * Lists device contacts that have at least one phone number, matched against an optional name
 * query and sorted by display name. Each cursor row becomes a PhoneableContact whose numbers come
 * from a further PhoneContactNumbers lookup for that contact id. The loop stops once the given
 * scope is no longer active, so a cancelled search returns the rows read so far instead of
 * throwing.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.Contacts
import app.contacts2.ContactSource
import app.contacts2.PhoneableContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ContactSearch(
    private val context: Context,
    private val query: String?
) {


    suspend operator fun invoke(scope: CoroutineScope): ArrayList<PhoneableContact> {

        // A null or empty query lists every contact; otherwise the encoded query is appended to
        // the filter URI, which matches contacts by name.
        val uri = if (!query.isNullOrEmpty()) {
            Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(query))
        } else
            ContactsContract.Contacts.CONTENT_URI




        val projection = arrayOf(
            Contacts._ID,
         Contacts.DISPLAY_NAME_PRIMARY,
            Contacts.PHOTO_THUMBNAIL_URI,
            Contacts.STARRED
        )
        // Contacts without any phone number are left out.
        val selection = Contacts.HAS_PHONE_NUMBER + " > 0"
        val selectionArgs = null
        val sortOrder = Contacts.DISPLAY_NAME + " ASC"
        val ret = arrayListOf<PhoneableContact>()

        // A null cursor yields an empty list, and use closes the cursor even if reading a row
        // throws.
        context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
            ?.use { cursor ->
                val count = cursor.count
                // Checking the count first keeps the do-while from reading a row of an empty
                // cursor.
                if (count > 0) {
                    // Iterate over all cursor entries which match the query.
                    cursor.moveToFirst()

                    do {
                        val id = cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID))
                        val name = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME_PRIMARY))
                        val thumb = cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                Contacts.PHOTO_THUMBNAIL_URI
                            )
                        )
                        // STARRED is 1 for starred contacts, which become favourites.
                        val starred = cursor.getInt(cursor.getColumnIndexOrThrow(Contacts.STARRED))==1

                        // The arguments are positional. Per row, name, numbers, thumbnail, id and
                        // starred vary; every contact is tagged LOCALCONTACT.
                        ret+= PhoneableContact(
                            "phone",
                            name,
                            null,
                            PhoneContactNumbers(context, id, true)().sorted(),
                            null,
                            thumb,
                            null,
                            id,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            favourite = starred,
                            type = ContactSource.LOCALCONTACT
                        )
                    } while (scope.isActive&&cursor.moveToNext())
                }
            }
        return ret
    }
}
