/*
 * Flips a GaldeRia's favourite state through the view model's settings repository, deleting its
 * entry if it is a favourite and adding one otherwise.
 */
package app.contacts2

import app.data.hunt_groups.SettingEntry
import app.galderia.GaldeRia
import kotlinx.coroutines.CoroutineScope

class ToggleFavouriteContinuation(
    private val galdeRia: GaldeRia,
    private val viewModel: GaldeRiaViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (galdeRia.isFavourite) {
            // Passes the same id, 3 and number that the add branch stores.
            viewModel.settingsRepository.deleteSetting(galdeRia.id, 3, galdeRia.number)
        } else {
            val id = galdeRia.id
            val entry = SettingEntry(0, 3, galdeRia.number, null, id)
            viewModel.settingsRepository.addSetting(id, entry)
        }
    }
}
