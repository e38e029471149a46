/*
 * Opens the system contacts editor on the contact's phone-contact row and grants the editor read
 * access to that content URI.
 */
package app.contacts2

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

fun editLocalContact(contact: PhoneableContact, context: Context) {
    // Without a phoneContactId, the id 0 is appended.
    val selectedUri: Uri =
        ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            contact.phoneContactId?.toLong() ?: 0
        )
    val editIntent = Intent(Intent.ACTION_EDIT).apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(selectedUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
    }
    // Throws ActivityNotFoundException if no installed app handles the edit intent.
    context.startActivity(editIntent, null)
}
