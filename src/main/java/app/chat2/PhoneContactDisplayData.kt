/*
 * Looks up the device contact that owns a given phone number and returns its display name and
 * photo URI. It returns null early without READ_CONTACTS permission, because querying the contacts
 * provider without it throws SecurityException. The lookup uses the PhoneLookup filter URI, reads
 * only the first matching row, and returns null when nothing matches or the cursor is null.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import app.contacts.ContactDisplayData

/**
 * Returns [ContactDisplayData] for the given [phoneNumber]'s contact if
 * READ_CONTACTS permission has been granted; null otherwise.
 */
class PhoneContactDisplayData(private val context: Context, private val phoneNumber: String) {
    suspend operator fun invoke(): ContactDisplayData? {
        if (!PermissionUtils.hasPermissions(context, android.Manifest.permission.READ_CONTACTS)) {
            return null
        }

        // The number is URI-encoded because it becomes a path segment, and characters like '#' or
        // '/' would otherwise change the URI.
        val lookupUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.PHOTO_URI,
        )

        // Only IllegalArgumentException is caught, logged and turned into null; other exceptions
        // from the provider reach the caller.
        return try {
            context.contentResolver.query(
                lookupUri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    ContactDisplayData(
                        name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)),
                        photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.PHOTO_URI)),
                    )
                } else {
                    null
                }
            }
        } catch (e: IllegalArgumentException) {
            Logger2.log(Log.ERROR, "ContactUtils", "getPhoneContactDisplayData(): $e")
            null
        }
    }
}
