package com.beldavio.android_app.data

import android.app.Application
import app.api.ApiService
import app.chat2.JsonCodec
import app.injection.YaypiServiceProvider
import app.prefs.AppPreferences
import stubs.backend.BackendServer
import okhttp3.OkHttpClient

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
}
