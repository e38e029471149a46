/*
 * Flips a contact's favourite. If isFavourite is already set, it removes the setting of type 3 for
 * contactId, otherwise it adds one. The setting is keyed by favouriteValue uppercased with
 * Locale.ROOT, so adding and removing use the same spelling on any device locale.
 */
package app.contacts2

import app.data.hunt_groups.SettingEntry
import java.util.Locale

internal class ToggleFavouriteCoroutine(
    private val contact: PhoneableContact,
    private val viewModel: ContactViewModel,
    private val contactId: String,
    private val favouriteValue: String,
) {
    suspend fun invoke() {
        when (contact.isFavourite) {
            true -> viewModel.globalSettingRepository.removeSetting(
                contactId,
                3, favouriteValue.uppercase(Locale.ROOT),
            )

            false -> viewModel.globalSettingRepository.addSetting(
                contactId, SettingEntry(
                    0,
                    3,
                    favouriteValue.uppercase(Locale.ROOT),
                    null,
                    contactId
                )
            )
        }
    }
}
