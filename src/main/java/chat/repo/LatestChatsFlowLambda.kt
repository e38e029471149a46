/*
 * Turns one chatId into a sequence of Resource2 chat-list values sent to a FlowCollector. It first
 * emits a loading value from the database, then either an error stream or a success value after a
 * network refresh, and finally a success stream mapped from database observation. The outer invoke
 * fixes the order: global sync, cached read, fetch, saving and pruning, second global sync, fresh
 * read, per-chat background work. The nested launchers and tasks each wrap a repository call so it
 * can be started with async in the caller's scope, and all of them share the same repository and
 * chatId.
 */
package chat.repo

import app.chat.contact.ChatHeader
import app.resource.Resource2
import chat.repo.ChatRepository.Companion.CHAT_TYPES as chatSearchTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

class LatestChatsFlowLambda(
    private val repo: ChatRepository,
    private val chatId: String,
) {
    /**
     * Starts the global settings update for chatId as a child of the given scope and returns its
     * Deferred.
     */
    class GlobalSyncLauncher(
        private val repo: ChatRepository,
        private val chatId: String,
    ) {
        class GlobalSyncTask(
            private val repo: ChatRepository,
            private val chatId: String,
        ) {
            suspend operator fun invoke() {
                repo.globalSettingRepository.updateChats(this.chatId)
            }
        }

        operator fun invoke(scope: CoroutineScope): kotlinx.coroutines.Deferred<Unit> {
            return scope.async {
                GlobalSyncTask(repo, chatId).invoke()
            }
        }
    }

    object ChatListResultLambda {
        /**
         * Wraps a chat list as a success resource and serves as the mapper for the final database
         * stream.
         */
        operator fun invoke(chats: List<ChatHeader>): Resource2<List<ChatHeader>> {
            return Resource2.Companion.success(data = chats)
        }
    }

    class ChatFailureMapper(
        private val failure: Result<*>
    ) {
        /**
         * Keeps the chats as data and attaches the failure's exception, which is null if the
         * Result succeeded.
         */
        operator fun invoke(chats: List<ChatHeader>): Resource2<List<ChatHeader>> {
            return Resource2.Companion.error(
                data = chats,
                error = failure.exceptionOrNull()
            )
        }
    }

    // Second global sync, run after the local chats were updated
    class SecondGlobalSyncLauncher(
        private val repo: ChatRepository,
        private val chatId: String,
    ) {
        class SecondGlobalSyncTask(
            private val repo: ChatRepository,
            private val chatId: String,
        ) {
            suspend operator fun invoke() {
                repo.globalSettingRepository.updateChats(chatId)
            }
        }

        operator fun invoke(scope: CoroutineScope): kotlinx.coroutines.Deferred<Unit> {
            return scope.async {
                SecondGlobalSyncTask(repo,chatId).invoke()
            }
        }
    }

    /**
     * Decides which background work each chat header needs and appends the Deferreds to the shared
     * tasks list that the caller waits on.
     */
    class ChatSyncLauncher(
        private val rows: List<ChatHeader>,
        private val tasks: MutableList<kotlinx.coroutines.Deferred<Unit>>,
        private val repo: ChatRepository,
        private val chatId: String,
    ) {

        class ChatFetchTask(
            private val repo: ChatRepository,
            private val chatId: String,
            private val header: ChatHeader,
        ) {
            suspend operator fun invoke() {
                repo.fetchChatLatest(
                    chatId = chatId,
                    chatType = header.thread.type,
                    threadId = header.thread.uuid,
                    readUntil = header.thread.lastTypingAt
                )
            }
        }

        class ChatUpdateTask(
            private val repo: ChatRepository,
            private val chatId: String,
            private val header: ChatHeader,
        ) {
            suspend operator fun invoke() {
                withContext(Dispatchers.IO) {
                    FetchChannelAvatarAction(
                        repo,
                        channelId = chatId,
                        avatarUrl = header.thread.uuid
                    ).invokeSuspend(null)
                }
            }
        }

        operator fun invoke(scope: CoroutineScope) {
            rows.forEach { header ->
                val thread = header.thread
                // Every chat that is not typing gets a latest-messages fetch, threads included,
                // before any of the skips below.
                if (!thread.isTyping()) {
                    tasks += scope.async {
                        ChatFetchTask(repo, chatId, header).invoke()
                    }
                }
                // Threads stop here, so only non-thread chats reach the group-state and user
                // checks.
                if (thread.isThread) return@forEach
                // Skip chats whose group state is already up to date
                val groupState = header.groupState
                if (groupState != null) {
                    val threadTime = thread.updatedAt
                    // With groupState.updatedAt = 100, a thread updatedAt of 100 or null skips the
                    // chat, while 150 goes on to the user check.
                    if (threadTime == null || threadTime <= groupState.updatedAt) return@forEach
                }
                if (!thread.isUser) {
                    tasks += scope.async {
                        ChatUpdateTask(repo,chatId,header).invoke()
                    }
                }
            }
        }
    }

    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource2<List<ChatHeader>>>,
    ) {
        // coroutineScope returns only after its async child finishes and rethrows that child's
        // failure, so the await just hands back the completed Unit.
        coroutineScope {
            GlobalSyncLauncher(repo, chatId).invoke(this)
        }.await()
        // A blank chatId ends here after the global sync, and the collector receives nothing.
        if (chatId.isBlank()) return
        // -----------------------------------------------------------------
        // DB read(initial state)
        // -----------------------------------------------------------------
        val cachedChats = repo.chatDao.observeJoinedGroups(chatSearchTypes, chatId).first()
        // first() takes a single snapshot, so this loading value holds the cached list from before
        // the fetch.
        flowCollector.emit(Resource2.loading(cachedChats))
        // -----------------------------------------------------------------
        // Network fetch
        // -----------------------------------------------------------------
        val type = chatSearchTypes.joinToString(",")
        val result = repo.fetchLatestChatDetails(chatId, type)

        if (result.isFailure) {
            // On failure the collector keeps getting database contents as error values carrying
            // the exception, and the rest of the sync is skipped.
            return flowCollector.emitAll(
                repo.chatDao.observeJoinedGroups(chatSearchTypes, chatId)
                    .mapLatest { chats ->
                        ChatFailureMapper(result).invoke(chats)
                    }
            )
        }

        // -----------------------------------------------------------------
        // Deletion synchronization: cached chats missing from the response are removed
        // -----------------------------------------------------------------
        val remainingIds = cachedChats.fold(mutableSetOf<String>()) { acc, model ->
            acc.add(model.thread.uuid)
            // remainingIds starts as every cached thread uuid, and ids found in the response are
            // removed below.
            acc
        }

        // A deleted user chat returns null before its id is removed, so it stays in remainingIds
        // and goes to syncGroups like a chat the server no longer returned.
        val filteredItems = result.getOrThrow().mapNotNull { chat ->
            if (chat.getType() == "user" && chat.isUserDeleted()) return@mapNotNull null
            remainingIds.remove(chat.getUuid())
            chat.toDomain(chatId)
        }

        repo.chatDao.saveGroups(filteredItems)

        // syncGroups runs only when some cached id was unmatched, e.g. cached {a,b,c} and response
        // {a,c} pass {b}.
        if (remainingIds.isNotEmpty()) {
            repo.chatDao.syncGroups(chatId, remainingIds)
        }

        coroutineScope {
            SecondGlobalSyncLauncher(repo, chatId).invoke(this)
        }.await()
        // -----------------------------------------------------------------
        // Reload the updated chats
        // -----------------------------------------------------------------
        val freshChats = repo.chatDao.observeJoinedGroups(chatSearchTypes, chatId).first()
        // freshChats is read after saving and pruning, so this success value reflects the
        // response.
        flowCollector.emit(Resource2.success(freshChats))

        // -----------------------------------------------------------------
        // Per-chat synchronization
        // -----------------------------------------------------------------
        val deferredTasks = mutableListOf<Deferred<Unit>>()
        coroutineScope {
            // deferredTasks is filled while this scope is open, and coroutineScope waits for every
            // task, so awaitAll finds them already finished.
            ChatSyncLauncher(freshChats, deferredTasks, repo, chatId).invoke(this)
        }
        // Once the per-chat work is done, the collector follows database changes, with each list
        // wrapped as success.
        deferredTasks.awaitAll()

        // -----------------------------------------------------------------
        // Keep emitting the cached chats as success
        // -----------------------------------------------------------------
        flowCollector.emitAll(
            repo.chatDao.observeJoinedGroups(chatSearchTypes, chatId)
                .mapLatest(ChatListResultLambda::invoke)
        )
    }

}
