/*
 * Hands a new contact off to the device's contacts app instead of writing it directly: builds an
 * insert-or-edit intent from the view model's name, phone and email fields, starts it when a
 * context is given, then marks the model as saved. Each phone or email list is mapped by position
 * onto the contacts provider's primary, secondary and tertiary extras.
 */
package app.contacts2

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

suspend fun AddContactViewModel.AddLocalContactCoroutine(context: Context?) {
    Intent(Intent.ACTION_INSERT_OR_EDIT).apply {

        type = ContactsContract.Contacts.CONTENT_ITEM_TYPE

        // The display name is first and last name joined by one space, so an empty last name
        // leaves a trailing space.
        putExtra(
            ContactsContract.Intents.Insert.NAME,
            "${firstName.value} ${lastName.value}"
        )

        putExtra(
            ContactsContract.Intents.Insert.COMPANY,
            phoneNumber.value
        )

        // Only indexes 0 to 2 match a branch, so a fourth and any later phone item is silently
        // dropped; each item's label goes into the matching type extra.
        phoneItems.forEachIndexed { index, item ->
            when (index) {

                0 -> {
                    putExtra(ContactsContract.Intents.Insert.PHONE, item.value)
                    putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, item.label)
                }

                1 -> {
                    putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, item.value)
                    putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, item.label)
                }

                2 -> {
                    putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_PHONE,
                        item.value
                    )
                    putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                        item.label
                    )
                }
            }
        }

        // Emails follow the same rule: at most three are passed on, by list position.
        emailItems.forEachIndexed { index, item ->
            when (index) {

                0 -> {
                    putExtra(ContactsContract.Intents.Insert.EMAIL, item.value)
                    putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, item.label)
                }

                1 -> {
                    putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, item.value)
                    putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE,
                        item.label
                    )
                }

                2 -> {
                    putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, item.value)
                    putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE,
                        item.label
                    )
                }
            }
        }
    }.also {
        // With a null context nothing is launched.
        context?.startActivity(it)
    }
    // startActivity returns at once, so saved is set even if the user later cancels in the
    // contacts app.
    saved.value = true
}
