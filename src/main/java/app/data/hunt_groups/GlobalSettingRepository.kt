/*
 * Keeps a tenant's global VoIP settings in step between the local SettingsDataSource and the
 * remote ApiService, then triggers follow-up updates. Local edits are written first, and then the
 * tenant's whole local list is sent to the server. A refresh works the other way: it pulls the
 * server list and replaces the local rows. Changes to item type 3 also start a background
 * favourites update. A refresh starts chat-related updates without waiting for them.
 */
package app.data.hunt_groups

import android.content.Context
import android.util.Log
import app.api.ApiService
import app.chat.db.RecordDao
import app.chat2.Logger2
import app.contacts.ContactDao
import app.data.tenants.TenantDao
import app.galderia.GaldeRiaDao
import app.phonebook.PhoneBookDao
import app.prefs.PreferencesRepository
import app.request.GlobalSettingsRequest
import app.request.SettingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class GlobalSettingRepository(
  private val yaypiService: ApiService,
  val globalSettingDao: SettingsDataSource,
  val contactDao: ContactDao,
  val tenantDao: TenantDao,
  val galdeRiaDao: GaldeRiaDao,
  val phonebookDao: PhoneBookDao,
  val chatDao: RecordDao,
  val preferencesRepository: PreferencesRepository
) {

  /**
   * Inserts before pushing so the upload built from loadSettings already contains the new entry.
   */
  suspend fun addSetting(tenantId: String, setting: SettingEntry) {
    globalSettingDao.insertSetting(setting)
    updateApiSettings(tenantId)

    // Only item type 3 starts the favourites update. It runs on its own IO scope, so this method
    // returns without waiting for it.
    if (setting.itemType == 3) {
      scheduleSettingUpdate(tenantId)
    }
  }

  /**
   * The fetch runs before the delete, so a failed network call leaves the local rows as they were.
   * Any exception is logged and swallowed, so callers cannot tell whether the refresh worked.
   */
  suspend fun getGlobalSettings(tenantId: String) {
    try {
      val getSettings = yaypiService.getGlobalVoipSettings(tenantId).data

      globalSettingDao.deleteSettings(tenantId)

      globalSettingDao.insertSettings(
        getSettings.map {
          SettingEntry(
            itemType = it.itemType,
            dataUuid = it.dataUuid,
            dataBoolean = it.dataBoolean,
            tenantId = tenantId
          )
        }
      )
    } catch (e: Exception) {
      Logger2.log(
        priority = Log.ERROR,
        tag = "GlobalSettingsRepository",
        message = "Update API Settings, Message: ${e.message}"
      )
    }
  }

  /**
   * Waits for the settings to be replaced, then starts updateChats in a new IO scope that nobody
   * awaits or cancels.
   */
  suspend fun refreshSettings(context: Context, tenantId: String) {
    getGlobalSettings(tenantId)

    CoroutineScope(Dispatchers.IO).launch {
      updateChats(tenantId)
    }
  }

  /**
   * Mirrors addSetting: delete locally, upload the remaining list, and start the favourites update
   * for type 3.
   */
  suspend fun removeSetting(tenantId: String, itemType: Int, dataUuid: String) {
    globalSettingDao.deleteSetting(tenantId, itemType, dataUuid)
    updateApiSettings(tenantId)

    if (itemType == 3) {
      scheduleSettingUpdate(tenantId)
    }
  }

  /**
   * Sends the complete local set for the tenant, not just the change. For example, after adding
   * one entry to two stored ones, three items are sent. HttpException is caught first so its
   * status code is logged. Other exceptions are logged without a code.
   */
  private suspend fun updateApiSettings(tenantId: String) {
    val settings = globalSettingDao.loadSettings(tenantId).map {
      SettingItem(
        itemType = it.itemType,
        dataUuid = it.dataUuid,
        dataBoolean = it.dataBoolean
      )
    }

    try {
      yaypiService.updateGlobalVoipSettings(
        tenantId = tenantId,
        userId = tenantId,
        globalSettingsRequest = GlobalSettingsRequest(globalSettings = ArrayList(settings))
      )
    } catch (exception: HttpException) {
      Logger2.log(
        priority = Log.ERROR,
        tag = "GlobalSettingsRepository",
        message = "Update API Settings, Code: ${exception.code()}, Message: ${exception.message()}"
      )
    } catch (e: Exception) {
      Logger2.log(
        priority = Log.ERROR,
        tag = "GlobalSettingsRepository",
        message = "Update API Settings, Message: ${e.message}"
      )
    }
  }

  /**
   * coroutineScope returns only after all four async children finish. If one fails, the others are
   * cancelled and the exception is thrown from here.
   */
  suspend fun updateChats(tenantId: String) {
    val jobs = mutableListOf<Deferred<Unit>>()

    coroutineScope {
      jobs.add(
        async {
          launchAddSetting(this@GlobalSettingRepository, tenantId)
        }
      )

      jobs.add(
        async {
          launchUpdateSetting(this@GlobalSettingRepository, tenantId)
        }
      )

      jobs.add(
        async {
          launchRemoveSetting(this@GlobalSettingRepository, tenantId)
        }
      )

      jobs.add(
        async {
          launchTenantSwitch(this@GlobalSettingRepository, tenantId)
        }
      )
    }

    jobs.awaitAll()
  }

  fun scheduleSettingUpdate(tenantId: String) {
    CoroutineScope(Dispatchers.IO).launch {
      updateContactFavourites(tenantId)
    }
  }

  companion object {
    /**
     * Each helper runs its call in a new CoroutineScope(Dispatchers.IO). That scope is not a child
     * of the caller, so cancelling the caller stops only the await and not the work. Here the
     * tenant id is passed as chatId.
     */
    suspend fun launchAddSetting(
      globalSettingsRepository: GlobalSettingRepository,
      tenantId: String
    ) {
      CoroutineScope(Dispatchers.IO).async {
        globalSettingsRepository.updateContactFavourites(
          chatId = tenantId
        )
      }.await()
    }

    suspend fun launchUpdateSetting(
      globalSettingsRepository: GlobalSettingRepository,
      tenantId: String
    ) {
      CoroutineScope(Dispatchers.IO).async {
        globalSettingsRepository.updateChatPinned(
          chatId = tenantId
        )
      }.await()
    }

    suspend fun launchRemoveSetting(
      globalSettingsRepository: GlobalSettingRepository,
      tenantId: String
    ) {
      CoroutineScope(Dispatchers.IO).async {
        GalreNixUiState(
          globalSettingsRepository = globalSettingsRepository,
          tenantId = tenantId
        )
      }.await()
    }

    suspend fun launchTenantSwitch(
      globalSettingsRepository: GlobalSettingRepository,
      tenantId: String
    ) {
      CoroutineScope(Dispatchers.IO).async {
        globalSettingsRepository.updateTransferMode(
          chatId = tenantId
        )
      }.await()
    }
  }
}
