/*
 * Reads phone number rows from the device contacts, optionally filtered by a query, and turns each
 * into a ContactSortKey of number, phone type and display name, sorted by display name. The query
 * blocks the caller's thread and stops early once the scope is inactive, returning the rows read
 * so far.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.contacts.ContactSortKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PhoneNumberSearch(
    context: Context,
    query: String,
) {
    private val context = context;
    private val query = query;
    operator fun invoke(scope: CoroutineScope): java.util.ArrayList<ContactSortKey> {

        // Asks the provider to drop duplicate phone rows from the unfiltered listing.
        val baseUri =
            Phone.CONTENT_URI.buildUpon().appendQueryParameter(
                ContactsContract.REMOVE_DUPLICATE_ENTRIES, "1"
            )
                .build()

        // An empty query lists all numbers; otherwise the encoded query becomes a path segment of
        // the filter URI, and search_display_name is passed as a query parameter.
        val uri = if (query.isEmpty()) {
            baseUri
        } else {
            Phone.CONTENT_FILTER_URI.buildUpon().appendEncodedPath(Uri.encode(query))
                .appendQueryParameter(
                    "search_display_name", "1"
                ).build()
        }


        val projection = arrayOf(
            Phone.NORMALIZED_NUMBER,
            Phone.NUMBER,
            Phone.TYPE,
            Phone.DISPLAY_NAME_PRIMARY,
            Phone.PHOTO_THUMBNAIL_URI
        )
        val selection = null
        val selectionArgs = null
        val sortOrder = Phone.DISPLAY_NAME + " ASC"
        val ret = arrayListOf<ContactSortKey>()

        context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
            ?.use { cursor ->
                val count = cursor.count
                // Skipping empty cursors keeps the do-while from reading a missing row.
                if (count > 0) {
                    // Iterate over all cursor entries which match the query.
                    cursor.moveToFirst()
                    do {
                        // NORMALIZED_NUMBER can be null, in which case the raw NUMBER as entered
                        // is used.
                        val number =
                            cursor.getString(cursor.getColumnIndexOrThrow(Phone.NORMALIZED_NUMBER))
                                ?: cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                        Phone.NUMBER
                                    )
                                )
                        val type = cursor.getInt(cursor.getColumnIndexOrThrow(Phone.TYPE))
                        val name = cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                Phone.DISPLAY_NAME_PRIMARY
                            )
                        )
                        ret.add(ContactSortKey(number, type, name))
                    } while (scope.isActive && cursor.moveToNext())
                }
            }
        return ret;
    }
}
