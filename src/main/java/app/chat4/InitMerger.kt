/*
 * Combines local contacts and remote departments into one tag list, stores it in the view model's
 * _tags and returns that stored value. Local contacts come first, marked isLocal and carrying
 * their phone number and photo; departments follow with neither. A null contact value or a null
 * department list adds nothing, so both null give an empty list.
 */
package app.chat4

import app.contacts.ContactEntity
import app.department.Department
import app.resource.ValueBox

class InitMerger(
    private val viewModel: ChatViewModel,
) {

    operator fun invoke(
        remoteItems: List<Department>?,
        state: ValueBox<List<ContactEntity>>
    ): List<ChatTagData> {

        val merged = mutableListOf<ChatTagData>()

        state.value?.forEach {
            merged.add(
                ChatTagData(
                    name = it.name,
                    uuid = it.uuid,
                    phoneNumber = it.phoneNumber,
                    isLocal = true,
                    photoUrl = it.photoUri
                )
            )
        }

        remoteItems.orEmpty().forEach {
            merged.add(
                ChatTagData(
                    name = it.name,
                    uuid = it.uuid,
                    phoneNumber = null,
                    isLocal = false,
                    photoUrl = null
                )
            )
        }

        viewModel._tags.value = merged

        return viewModel._tags.value
    }

}
