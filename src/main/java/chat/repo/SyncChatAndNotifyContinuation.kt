/*
 * Holds the suspended state of ChatRepository.syncChatAndNotify: the resume result, a label and
 * the values the call keeps across suspension.
 */
package chat.repo

import android.content.Context
import app.chat.message.MessageBundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SyncChatAndNotifyContinuation(
    private val repo: ChatRepository,
    continuation: Continuation<Result<Boolean>?>
) : ContinuationImpl(continuation) {

    var label: Int = 0
    var result: Result<Any?>? = null
    var syncRepo: ChatRepository? = null
    var context: Context? = null
    var chatId: String? = null
    var chatData: MessageBundle? = null
    var channelId: String? = null
    var messageId: String? = null
    var notify: Boolean = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Resuming stores the result, sets the sign bit of label and calls syncChatAndNotify again
        // with placeholder arguments and this object.
        this.label = this.label or Integer.MIN_VALUE
        return repo.syncChatAndNotify(null, null, null, false, this)
    }
}
