package com.beldavio.android_app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection

/**
 * Base of the activities that have @Inject fields: they are set from the application's injector
 * before onCreate, so every subclass needs an entry in AppComponentImpl.injector().
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
