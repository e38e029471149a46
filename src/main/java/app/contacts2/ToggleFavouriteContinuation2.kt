package app.contacts2

import app.data.hunt_groups.SettingEntry
import app.data.tenants.Tenant

/** Removes the value from the favourite settings (type 3), or adds it if it is not a favourite yet. */
internal suspend fun TenantViewModel.toggleFavouriteContinuation2(model: Tenant) {
    val userUuid = model.uuid
    if (model.isFavourite) {
        globalSettingRepository.removeSetting(userUuid, 3, model.value)
    } else {
        // The new entry has id 0 and type 3, the same type the remove branch targets.
        val setting = SettingEntry(0, 3, model.value, null, userUuid)
        globalSettingRepository.addSetting(userUuid, setting)
    }
}
