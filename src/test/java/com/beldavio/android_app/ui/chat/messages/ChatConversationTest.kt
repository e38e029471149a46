package com.beldavio.android_app.ui.chat.messages

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.beldavio.android_app.start.fragments
import com.beldavio.android_app.start.signIn
import app.contacts2.connectValidatedNetwork
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.message.ChatMessageGroup
import app.chat4.ChatHostFragment
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import com.beldavio.android_app.R
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.ui.LaunchActivity
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.chat.ChatOptionsFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Instant
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import stubs.backend.ChatMsg
import stubs.backend.Device
import stubs.backend.id

/**
 * A conversation from the start: alice, signed in on this device, starts the app (YayApplication, LaunchActivity,
 * MainActivity, against the replacement server on port 8085), opens the chat tab and taps a chat, which opens in
 * ChatViewActivity. Bob takes part from his own chat socket of the server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatConversationTest {
    private val backend = BackendServer().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alice = backend.userUuid("alice@acme.test")
    private val bob = backend.userUuid("bob@acme.test")
    private val general = id("channel", "general")
    private val bobSocket = BobSocket()
    /** The activities that the test starts, which @After leaves. */
    private val screens = mutableListOf<ActivityController<*>>()

    companion object {
        /** The authority of the app's FileProvider, as the chat code names it. */
        const val FILE_PROVIDER = "app.whynow.pulsehd.fileprovider"
    }

    init {
        printUncaughtExceptions()
        // WorkManager runs jobs at once (GreedyScheduler) only in the app's default process, whose name a device's
        // package manager fills in and Robolectric's leaves empty.
        app.applicationInfo.processName = app.packageName
        // A working connection, which NotifyChatReadWorker needs.
        connectValidatedNetwork(app)
    }

    @After
    fun stop() {
        // The user leaves the app: a second after its last screen pauses, the app closes its chat socket (left open, it
        // would connect to the next test's server on the same port and take Bob's messages for a closed database).
        screens.forEach { it.pause() }
        awaitMain { synchronized(backend.store.lock) { backend.chat.sessions.none { it.user?.uuid == alice } } }
        bobSocket.socket.close(1000, null)
        backend.shutdown()
        // The next test starts on a database of its own.
        TestDatabase.close(AppDatabase.provider.getInstance(app))
    }

    /** Bob's chat socket: what the server sends him, and his messages. */
    private inner class BobSocket {
        val received = CopyOnWriteArrayList<JsonObject>()
        val socket: WebSocket

        init {
            synchronized(backend.store.lock) { backend.store.devices["bob-phone"] = Device("bob-phone", "bob-token").apply { users += bob } }
            socket = OkHttpClient().newWebSocket(Request.Builder().url("ws://127.0.0.1:${backend.port}/chat").build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    received += JsonParser.parseString(text).asJsonObject
                }
            })
            socket.send("""{"jsonrpc":"2.0","id":"auth","method":"authenticate","params":{"device_token":"bob-token"}}""")
            awaitMain { received.any { it.get("id")?.asString == "auth" } }
        }

        fun send(to: String, toType: String, content: String) {
            val token = received.first { it.get("id")?.asString == "auth" }.getAsJsonObject("result").get("token").asString
            socket.send("""{"jsonrpc":"2.0","id":"${content.hashCode()}","method":"send_message","params":{"auth_token":"$token","to":"$to","to_type":"$toType","content":"$content"}}""")
        }
    }

    /** Signs alice in, starts the app and opens the chat tab; the main screen. */
    private fun startChats(): MainActivity {
        signIn()
        launch(LaunchActivity::class.java, null)
        val main = launch(MainActivity::class.java, started(MainActivity::class.java))
        composeNodes(main.findViewById<View>(R.id.bottom_navigation)!!, merged = true)
            .first { "Chat" in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
        return main
    }

    /** The row of the chats tab that shows a text that [shows] accepts (by default, the name [text]), once listed. */
    private fun listRow(main: MainActivity, text: String, shows: (String) -> Boolean = { it == text }): SemanticsNode {
        fun find() = fragments(main).filterIsInstance<ChatHostFragment>().firstOrNull { it.requireArguments().getInt("chat_view_id") == 0 }
            ?.view?.let { tab -> composeNodes(tab, merged = true).firstOrNull { node -> nodeTexts(node).any(shows) && SemanticsActions.OnClick in node.config } }
        awaitMain { find() != null }
        return find()!!
    }

    /** Taps [row] of the chat list: the conversation opens in ChatViewActivity. */
    private fun open(row: SemanticsNode): ChatViewFragment {
        row.config[SemanticsActions.OnClick].action!!()
        val activity = launch(ChatViewActivity::class.java, started(ChatViewActivity::class.java))
        val chat = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as ChatViewFragment
        awaitMain { messages(chat).isNotEmpty() }
        return chat
    }

    /** From the start, the chat named [name] opened from the chat list. */
    private fun openChat(name: String): ChatViewFragment = startChats().let { open(listRow(it, name)) }

    /** Starts the activity [type] with [intent], up to resumed. */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /** The next activity started, which is to be one of [type]. */
    private fun started(type: Class<*>): Intent {
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    /** The texts of the messages that the conversation lists. */
    private fun messages(chat: ChatViewFragment) = chat.messagesAdapter.items.mapNotNull { (it.value as? ChatMessageGroup)?.message?.content }

    /** Types [text] in the input bar and taps send; the server has the message. */
    private fun send(chat: ChatViewFragment, text: String) {
        chat.binding!!.inputBar.setText(text)
        chat.binding!!.inputBar.findViewById<View>(R.id.send_button)!!.performClick()
        awaitMain { synchronized(backend.store.lock) { backend.store.messages.values.any { it.content == text } } }
    }

    /** The message row that shows [text] (the list lays out its rows first). */
    private fun row(chat: ChatViewFragment, text: String): View {
        val list = chat.binding!!.messages
        fun find() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvMessage)?.text?.startsWith(text) == true }
        awaitMain { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 4000); find() != null }
        return find()!!
    }

    @Test
    fun sentMessagesAndAReplyStayOnScreenAfterBobAnswers() {
        val chat = openChat("general")

        send(chat, "First from Alice")
        send(chat, "Second from Alice")
        // A reply to Bob's welcome: its options (a long press), then Reply.
        row(chat, "Welcome to Acme chat!").findViewById<View>(R.id.bubble)!!.performLongClick()
        awaitMain { chat.childFragmentManager.findFragmentByTag("select_option")?.view != null }
        val options = chat.childFragmentManager.findFragmentByTag("select_option")!!.requireView()
        allViews(options).first { it is TextView && it.text == app.getString(R.string.action_reply) }.let { it.parent as View }.performClick()
        send(chat, "A reply from Alice")
        bobSocket.send(general, "channel", "Hi Alice")
        awaitMain { "Hi Alice" in messages(chat) }

        assertEquals(listOf("Hi Alice", "A reply from Alice", "Second from Alice", "First from Alice", "Welcome to Acme chat!"), messages(chat))
        // The reply shows the message it quotes.
        val quote = row(chat, "A reply from Alice").findViewById<View>(R.id.quoteBubble)!!
        assertEquals(View.VISIBLE, quote.visibility)
        assertTrue(quote.findViewById<TextView>(R.id.quoteContent)!!.text.startsWith("Welcome to Acme chat!"))
        // The typing poller's thread ends once Alice has stopped typing.
        val typing = chat.binding!!.inputBar.typingDetector.executor.submit(Callable { Thread.currentThread() }).get()
        awaitMain { !typing.isAlive }
        assertFalse(typing.isAlive)
    }

    @Test
    fun bobSeesHisMessageReadOnceAliceOpensTheChat() {
        val welcome = id("message", "welcome")
        // Alice's own message is general's oldest: the unread count starts at the newest message, Bob's welcome.
        val own = ChatMsg(id("message", "report"), alice, "channel", general, "Sending the report now", Instant.now().minusSeconds(7200))
        synchronized(backend.store.lock) { backend.store.messages[own.uuid] = own }

        openChat("general")
        fun readReceipt() = bobSocket.received.firstOrNull { it.get("method")?.asString == "notify_message_status" }?.getAsJsonObject("params")
        awaitMain { readReceipt() != null }

        assertEquals(listOf("read_all", welcome, alice), readReceipt()!!.run { listOf(get("status").asString, get("message").asString, get("user").asString) })
        assertTrue(synchronized(backend.store.lock) { alice in backend.store.messages[welcome]!!.read })
    }

    @Test
    fun aGroupThatBobCreatesWithAliceShowsOnHerOpenChatList() {
        val main = startChats()
        listRow(main, "general")
        // Alice's chat socket is signed in (else the server pushes Bob's message instead of sending it on the socket).
        awaitMain { synchronized(backend.store.lock) { backend.chat.sessions.any { it.user?.uuid == alice && !it.statusOnly } } }

        // Bob creates a group with alice from his device and posts in it.
        val created = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${backend.port}/app/chat/group")
            .header("X-Auth-Token", "local-api-secret").header("X-Device-Token", "bob-token").header("X-User-Uuid", bob)
            .post("""{"name":"Launch","participants":[{"uuid":"$alice"}]}""".toRequestBody("application/json".toMediaType())).build()).execute()
        val launch = JsonParser.parseString(created.body!!.string()).asJsonObject.getAsJsonObject("data").get("uuid").asString
        bobSocket.send(launch, "channel", "Project X")

        // The group shows with Bob's message unread (the app fetches the chat of a message it does not hold), his message
        // as its last, and above general, whose last message is older.
        awaitMain { runCatching { nodeTexts(listRow(main, "Launch")).let { "1" in it && "Bob Baker: Project X" in it } }.getOrDefault(false) }
        val row = listRow(main, "Launch")
        assertEquals("1", nodeTexts(row).last())
        assertTrue("Bob Baker: Project X" in nodeTexts(row))
        assertTrue(row.boundsInRoot.top < listRow(main, "general").boundsInRoot.top)
    }

    @Test
    fun aFileVoiceNoteAndPhotoFromTheInputBar() {
        // Bob asks in a direct chat with alice.
        bobSocket.send(alice, "user", "Can you send the plan?")
        val chat = openChat("Bob Baker")
        val activity = chat.requireActivity()
        val input = chat.binding!!.inputBar
        // The file that the picker hands back, through the app's file provider.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "plan.txt").apply { writeText("the plan") }
        input.findViewById<View>(R.id.attachment_button)!!.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, FILE_PROVIDER, file)))
        send(chat, "Here is the plan")
        awaitMain { "Here is the plan" in messages(chat) }

        val sent = synchronized(backend.store.lock) { backend.store.messages.values.single { it.content == "Here is the plan" } }
        assertEquals(listOf("plan.txt" to "the plan"), sent.files.map { it.name to String(it.bytes) })
        // The voice note: its dialog shows while recording; Robolectric's recorder writes nothing, so the test writes
        // what the microphone would have.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        assertEquals(View.VISIBLE, input.findViewById<View>(R.id.voice_note_button)!!.visibility)
        input.findViewById<View>(R.id.voice_note_button)!!.performClick()
        val recording = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(recording.isShowing)
        chat.cameraFile!!.writeBytes(ByteArray(64) { it.toByte() })
        recording.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { ShadowDialog.getLatestDialog() !== recording }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { synchronized(backend.store.lock) { backend.store.messages.values.any { m -> m.files.any { it.name == "voice-note.aac" } } } }
        // The camera writes its photo where the app's file provider points it.
        input.findViewById<View>(R.id.camera_button)!!.performClick()
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        assertEquals(FILE_PROVIDER, (capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java))!!.authority)
    }

    @Test
    fun aGroupsOptionsOpenFromItsAppBarAndInviteCarol() {
        val carol = backend.userUuid("carol@acme.test")
        // Carol has left general.
        synchronized(backend.store.lock) { backend.store.channels[general]!!.members.remove(carol) }
        val chat = openChat("general")
        val host = chat.requireParentFragment() as NavHostFragment

        // A group's app bar has one button: its options.
        composeNodes(chat.binding!!.toolbar, merged = true).single { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
            .config[SemanticsActions.OnClick].action!!()
        awaitMain { host.navController.currentDestination!!.id == R.id.profileFragment }
        val options = host.childFragmentManager.primaryNavigationFragment as ChatOptionsFragment
        awaitMain { options.viewModel.chatState.value != null }
        options.binding!!.toolbarLayout.toolbar.menu.performIdentifierAction(R.id.app_action_add_contact, 0)
        awaitMain { host.navController.currentDestination!!.id == R.id.nav_app_add_participant_dest }
        val invite = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val confirm = { invite.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_confirm, 0) }
        // Confirming with nobody picked says so in a snackbar.
        confirm()
        awaitMain { allViews(chat.requireActivity().window.decorView).any { it is TextView && it.text == app.getString(R.string.mesage_no_selection) } }
        val list = invite.findViewById<RecyclerView>(R.id.recycler)!!
        awaitMain { list.childCount == 1 }
        list.getChildAt(0).performClick()
        confirm()
        awaitMain { synchronized(backend.store.lock) { carol in backend.store.channels[general]!!.members } }

        assertEquals(setOf(alice, bob, carol), synchronized(backend.store.lock) { backend.store.channels[general]!!.members.keys.toSet() })
    }

    @Test
    fun searchingAMessageTextOnTheChatListFindsItsChat() {
        // Bob's later message is general's latest; his welcome is older.
        bobSocket.send(general, "channel", "Lunch at noon?")
        awaitMain { synchronized(backend.store.lock) { backend.store.messages.size } == 2 }
        val main = startChats()
        listRow(main, "general")

        (main.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("welcome", false)
        val found = listRow(main, "Welcome to Acme chat!") { it.endsWith("Welcome to Acme chat!") }

        assertTrue("general" in nodeTexts(found))
        val chat = open(found)
        assertEquals(general, chat.viewModel.chatId)
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())
}
