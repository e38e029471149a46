/*
 * Sets up app-wide services when the process starts: Firebase crash, analytics and performance
 * collection first, then the Dagger component that supplies the Android injector and the worker
 * factory, then emoji support, then a global RxJava error handler. The injector and the worker
 * factory are lateinit fields filled in onCreate and handed out later through androidInjector()
 * and the WorkManager configuration, so neither may be read before onCreate has run.
 */
package com.beldavio.android_app

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import app.chat2.Logger2
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import emoji.EmojiConfig
import androidx.emoji2.text.EmojiCompat as EmojiManager
import app.injection.AppComponentImpl
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import listeners.SpanListener
import loader.EmojiLoader
import androidx.emoji2.text.EmojiCompat as SpanTracker
import app.worker.AppWorkerFactory
import com.vanniktech.emoji.EmojiManager as EmojiRanges
import com.vanniktech.emoji.google.GoogleEmojiProvider

/**
 * Application class.
 */
class YayApplication : Application(), HasAndroidInjector, Configuration.Provider {
    /**
     * Set in onCreate from the Dagger component; reading it earlier through androidInjector()
     * throws UninitializedPropertyAccessException.
     */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var yayWorkerFactory: AppWorkerFactory

    override fun onCreate() {
        super.onCreate()
        // Runs before the Dagger component is built, so crash collection is already on for
        // anything that fails in the later setup steps.
        initCrashAndPerfLogging()

        // Setup Dagger
        val appComponent = AppComponentImpl(this)
        androidInjector = appComponent.injector()
        yayWorkerFactory = appComponent.appWorkerFactoryProvider.get()

        setupEmojis()
        RxJavaPlugins.setErrorHandler(RxErrorLogger)
    }

    private fun initCrashAndPerfLogging() {
        // The default Firebase app, from the google_app_id options; a no-op where a provider made it
        FirebaseApp.initializeApp(this)
        // Crash Logger
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Firebase Analytics
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        // Firebase Performance Logging
        FirebasePerformance.getInstance()
    }

    private fun setupEmojis() {
        val timeAtStart = System.currentTimeMillis()
        val emojiLoader: EmojiLoader = EmojiLoader()
        val emojiConfig = EmojiConfig.LoaderConfig(this, emojiLoader)
        val emojiCompatConfig = EmojiConfig(emojiConfig)
        emojiCompatConfig.setReplaceAll(true)
        EmojiManager.init(emojiCompatConfig)

        // Both aliases name androidx EmojiCompat; get() needs the init call above to have run
        // first, so this order must stay.
        SpanTracker.get().registerInitCallback(SpanListener())
        // The emoji set that MessageStyler finds emoji ranges in (vanniktech's EmojiManager).
        EmojiRanges.install(GoogleEmojiProvider())
        // Logs how many milliseconds the emoji setup took, measured from timeAtStart.
        Logger2.log(Log.DEBUG, "YayApplication", "EmojiManager Setup=" + (System.currentTimeMillis() - timeAtStart) + "ms")
    }

    /**
     * Logs errors handed to RxJava's global error handler.
     */
    object RxErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // Undeliverable errors, which arrive when their stream has no subscriber left to take
            // them, are only logged; every other error is also recorded as an exception.
            if (error is UndeliverableException) {
                Logger2.log(Log.WARN, "RxJavaUDE", error.toString())
            } else {
                Logger2.log(Log.WARN, "RxJava", error.toString())
                Logger2.recordException(error)
            }
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    /**
     * Builds a new configuration on each read and uses yayWorkerFactory, so it must not be read
     * before onCreate. The delegating factory asks the app factory first and falls back to
     * WorkManager's default worker creation when it returns null; WorkManager's own logging is
     * limited to errors.
     */
    override val workManagerConfiguration: Configuration get() {
        Logger2.log(Log.DEBUG, TAG, "getWorkManagerConfiguration()")
        return Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply { addFactory(yayWorkerFactory) })
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
    }

    companion object {
        private const val TAG = "YayApplication"
    }
}
