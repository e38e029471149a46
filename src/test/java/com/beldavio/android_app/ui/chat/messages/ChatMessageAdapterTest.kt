package com.beldavio.android_app.ui.chat.messages

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.chat.contact.ChatContact
import app.chat.message.ChatMessage
import app.chat.message.ChatMessageGroup
import com.beldavio.android_app.R
import com.google.firebase.FirebaseApp
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A received message in the chat list shows its sender, in the views ButterKnife's generated
 * bindings (kapt) look up in the message layout. (Its text goes through MessageStyler, whose
 * vanniktech EmojiManager has no provider installed anywhere in the app: a text message is left
 * out here until one is.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatMessageAdapterTest {
    @Test
    fun receivedMessageShowsItsSender() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val adapter = ChatMessageAdapter("me", "channel", context, null)
        val group = ChatMessageGroup(ChatMessage("m1", "g1", "bob", "g1", "channel", "", Instant.ofEpochMilli(50_000)))
        group.contact = ChatContact("bob", "me", "Bob")
        adapter.items = arrayListOf(ChatMessageAdapter.AdapterItem(group, "m1"))

        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Bob", holder.itemView.requireViewById<TextView>(R.id.tv_contact_name).text.toString())
    }
}
