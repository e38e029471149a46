/*
 * Syncs chats for every user account stored locally, one user at a time and in list order. For
 * each user it fetches the latest chat list from the API, then asks the repository to refresh each
 * chat one by one. With no local users it cancels its own unique work. A user with a blank UUID
 * ends the run and schedules an activation sync. If the chat-list fetch throws, the error reaches
 * doWork: an IOException or an HTTP 5xx is retried, and a 404 tries to re-sync the user account
 * before failing.
 */
package com.beldavio.android_app.workers.chat

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import chat.repo.ChatRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.workers.SyncAccountsWorker
import app.chat2.Logger2
import app.notification.NotificationUtils
import retrofit2.HttpException
import app.data.users2.UserAccount
import app.data.users2.UserRepository
import java.io.IOException

class SyncChatsWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val userRepository: UserRepository,
    private val chatRepository: ChatRepository,
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val TAG = "SyncChatsWorker"
        const val UNIQUE_WORK_NAME = "syncChats"
    }

    override suspend fun doWork(): Result {
        Logger2.log(Log.DEBUG, TAG, "doWork(): Starting")

        val usersList = userRepository.getLocalUsers()
        if (usersList.isEmpty()) {
            // No active users, no reason to keep this running
            Logger2.log(Log.DEBUG, TAG, "doWork(): No active users, cancelling sync")
            // Cancels whatever is enqueued under UNIQUE_WORK_NAME, so it does not keep running
            // while there are no users. The run itself still reports success.
            WorkManager.getInstance(applicationContext).cancelUniqueWork(UNIQUE_WORK_NAME)
            return Result.success()
        }

        // User whose chats are being synced, reported when syncing fails
        lateinit var selectedUser: UserAccount
        // selectedUser is set before each user is synced. When the catch blocks run, it names the
        // user whose sync threw.
        try {
            // Otherwise, sync all active users' chats
            usersList.forEach { user ->
                selectedUser = user
                if (user.uuid.isNotBlank()) {
                    syncChatsForUser(user)
                }
                else {
                    val extension = user.displayName ?: user.extension
                    Logger2.log(Log.ERROR, TAG, "User ${user.username} ($extension) has blank UUID")

                    // Try to fix activation using SyncAccountsWorker
                    SyncAccountsWorker.ActivationScheduler.scheduleActivationSync(false, applicationContext)
                    // This return exits doWork from inside the inline forEach. Users after the
                    // blank one are skipped, while users before it have already been synced.
                    return Result.failure()
                }
            }
            
            Logger2.log(Log.DEBUG, TAG, "doWork(): Done")
            return Result.success()
        }
        catch (e: IOException) {
            Logger2.log(Log.WARN, TAG, "doWork(): Failed to sync chats for user ${selectedUser.uuid}: $e")
            return Result.retry()
        }
        catch (e: HttpException) {
            Logger2.log(Log.WARN, TAG, "doWork(): Failed to sync chats for user ${selectedUser.uuid}: $e")
            val response = e.code()
            // Integer division maps every 5xx code to 5; for example, 503 / 100 = 5.
            if (response / 100 == 5) {
                // Server error, try again later
                return Result.retry()
            }
            else if (response == 404) {
                // User account not found in app server, activate account
                selectedUser.serverUserId?.let { userRepository.syncUser(selectedUser.uuid, it, true) }
            }
            // A 404 still ends in failure, and the user is re-synced only when serverUserId is not
            // null.
            return Result.failure()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(6, NotificationUtils.backgroundSyncNotification(applicationContext, applicationContext.getString(R.string.background_sync_title)), 0)
    }

    /**
     * Local chats are keyed by uuid. Removing each API chat from that map returns its local
     * record, or null when the chat is not stored locally. A chat with no local record is still
     * fetched, with lastTypingAt set to null.
     */
    private suspend fun syncChatsForUser(user: UserAccount) {
        Logger2.log(Log.DEBUG, TAG, "syncChatsForUser(${user.uuid})")
        
        // Load all local user chats
        val chatsList = chatRepository.getLocalChatsForUser(user.uuid)
        val chats = chatsList.associateBy { it.uuid }.toMutableMap()
        Logger2.log(Log.DEBUG, TAG, "${chatsList.size} local chats found")

        if (user.uuid.isBlank()) {
            return
        }
        
        // Get latest chat details from API
        val chatsData = chatRepository.fetchLatestChatDetails(user.uuid, null).getOrThrow()
        for (chatData in chatsData) {
            if (chatData.getType() == "user" && chatData.isUserDeleted()) {
                continue
            }

            // If there's a known chat in the local db, update it
            chats.remove(chatData.getUuid()).let { chat ->
                // But don't update if this chat is reported to be typing
                if (chat?.isTyping() == true) {
                    // Leaves only the let block, so the loop moves on to the next chat.
                    return@let
                }

                // Get latest chat
                chatRepository.fetchChatLatest(user.uuid, chatData.getType()!!, chatData.getUuid()!!, chat?.lastTypingAt).onFailure { exception ->
                    Logger2.log(Log.WARN, TAG, "Error syncing chat ${chatData.getUuid()}: $exception")
                }
            }
        }
    }
}
