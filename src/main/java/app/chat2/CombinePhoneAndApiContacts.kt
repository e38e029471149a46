/*
 * Merges contacts from an API result with phone, email, local and extra contact lists into one
 * name-sorted list, wrapped in a `Resource2`. API contacts are first matched against a sorted copy
 * of the phone contacts: a match keeps the API contact but takes the phone contact's image and id,
 * and the phone entry is dropped so it is not listed twice. All other lists are then appended, and
 * the whole result is sorted once at the end. A null API result yields a loading resource;
 * otherwise the API result is passed to `replaceData` along with the merged list.
 */
package app.chat2

import app.contacts2.PhoneableContact
import app.resource.Resource2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/** Combines api and phone contacts into a sorted list and copies phone data into api contacts. */
class CombinePhoneAndApiContacts(
    private val apiResult: Resource2<List<PhoneableContact>>?,
    private val phoneContacts: List<PhoneableContact>?,
    private val emailContacts: List<PhoneableContact>?,
    private val localContacts: List<PhoneableContact>?,
    private val extraContacts: List<PhoneableContact>?,
) {
    /**
     * Checks for cancellation on every API-to-phone comparison, so a large merge can be stopped
     * midway by throwing CancellationException.
     */
    suspend operator fun invoke(): Resource2<List<PhoneableContact>> {
        val combined = ArrayList<PhoneableContact>()

        // An API result whose data is null is treated like a missing result for merging, but it is
        // still passed to `replaceData` below.
        val apiContactList = apiResult?.data
        if (apiContactList != null && phoneContacts != null) {
            // A mutable copy is needed because matched phone contacts are removed, while the
            // caller's list stays untouched.
            val phoneContactsMutableCopy = ArrayList(phoneContacts)
            phoneContactsMutableCopy.sort()
            // For each API contact, the scan moves through the sorted phone list and skips phone
            // names that sort before the API name. It stops at the first equal or later name. For
            // API "Bob" and phone "Alice", "Bob", "Carl": "Alice" is skipped, "Bob" matches and is
            // merged, and "Alice" and "Carl" remain to be appended afterwards.
            apiContactList.forEach api@{ apiContact ->
                phoneContactsMutableCopy.forEach phone@{ phoneContact ->
                    currentCoroutineContext().ensureActive()
                    when (val nameCompare = apiContact.name.compareTo(phoneContact.name)) {
                        0 -> {
                            combined.add(
                                apiContact.copy(
                                    imageUri = phoneContact.imageUri ?: apiContact.imageUri,
                                    phoneContactId = phoneContact.phoneContactId,
                                )
                            )
                            // Removing the element ends this iteration through `return@api`;
                            // continuing to iterate the list after this removal would throw
                            // ConcurrentModificationException.
                            phoneContactsMutableCopy.remove(phoneContact)
                            return@api
                        }
                        else -> if (nameCompare < 0) {
                            combined.add(apiContact)
                            return@api
                        }
                    }
                }
                // Reached only when every phone contact sorts before this API contact, so it is
                // kept unmerged.
                combined.add(apiContact)
            }
            // Phone contacts that matched no API contact are added as they are.
            combined.addAll(phoneContactsMutableCopy)
        } else {
            // With only one of the two sources present there is nothing to merge, so that list is
            // copied in whole.
            if (apiContactList != null) {
                combined.addAll(apiContactList)
            } else if (phoneContacts != null) {
                combined.addAll(phoneContacts)
            }
        }

        emailContacts?.also { combined.addAll(it) }
        localContacts?.also { combined.addAll(it) }
        extraContacts?.also { combined.addAll(it) }

        // A single final sort places the appended email, local and extra contacts among the merged
        // ones.
        combined.sort()

        return if (apiResult == null) {
            Resource2.loading(combined)
        } else {
            Resource2.replaceData(apiResult, combined)
        }
    }
}
