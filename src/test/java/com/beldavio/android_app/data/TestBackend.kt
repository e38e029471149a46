package com.beldavio.android_app.data

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiService
import app.chat2.JsonCodec
import app.injection.YaypiServiceProvider
import app.prefs.AppPreferences
import stubs.backend.BackendServer
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.beldavio.android_app.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/**
 * ApiService as YaypiServiceProvider builds it, talking to the replacement server on its free port
 * (the app's base URL names 127.0.0.1:8085; this client sends the same requests to [backend]).
 */
object TestBackend {
    fun api(app: Application, preferences: AppPreferences, backend: BackendServer): ApiService {
        val client = client(backend)
        return YaypiServiceProvider({ app }, { client }, { preferences }, { JsonCodec.gson }).get() as ApiService
    }

    /** A client that sends the requests (and websocket upgrades) meant for port 8085 to [backend]'s port. */
    fun client(backend: BackendServer): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        chain.proceed(request.newBuilder().url(request.url.newBuilder().port(backend.port).build()).build())
    }.build()

    /**
     * A member who answers a meeting room's invitation from a socket of their own on [backend]: signs in for room [roomId]
     * with SIP credentials and joins it, with its video on unless [videoMuted].
     */
    fun joinRoom(app: Application, backend: BackendServer, roomId: String, username: String, password: String, videoMuted: Boolean = false): WebSocket {
        val replies = LinkedBlockingQueue<JsonObject>()
        val socket = client(backend).newWebSocket(Request.Builder().url(app.getString(R.string.meet_websocket_uri)).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { replies += JsonParser.parseString(text).asJsonObject }
            })
        socket.send("""{"jsonrpc":"2.0","id":"1","method":"authenticate","params":{"room":"$roomId","username":"$username","password":"$password"}}""")
        val token = replies.poll(10, TimeUnit.SECONDS)!!.getAsJsonObject("result").get("auth_token").asString
        socket.send("""{"jsonrpc":"2.0","id":"2","method":"join_room","params":{"auth_token":"$token","video_muted":$videoMuted}}""")
        return socket
    }
}

/**
 * Runs the main looper at least once and then until [done], for at most 30 s (the suite runs two JVMs at once; screens
 * are slow under load). Its clock follows the real one (Compose draws on its frames), never ahead of it, so the app's
 * own timeouts cannot run out before the server's replies arrive.
 */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    do {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    } while (!done() && System.currentTimeMillis() < deadline)
}

/**
 * [graph] in a NavHostFragment of [activity], started at [start] with [args]. The host gets a container of its own: a
 * NavHostFragment takes its container's id, and under android.R.id.content a snackbar would take the host's view for
 * the window's content (and throw).
 */
fun showNavHost(activity: FragmentActivity, graph: Int, start: Int, args: Bundle? = null) = NavHostFragment().also { host ->
    val container = FrameLayout(activity).apply { id = View.generateViewId() }
    activity.setContentView(container)
    activity.supportFragmentManager.beginTransaction().add(container.id, host).commitNow()
    host.navController.setGraph(host.navController.navInflater.inflate(graph).apply { setStartDestination(start) }, args)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Background exceptions (Firebase Sessions under Robolectric, a socket left after a test) are printed from now on, not
 * handed to Crashlytics' handler, which ends the JVM when no handler follows it.
 */
fun printUncaughtExceptions() =
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}: $e") }
