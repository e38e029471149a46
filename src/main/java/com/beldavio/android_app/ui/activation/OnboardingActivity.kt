/*
 * Hosts the onboarding navigation graph and moves between its screens as the activation view
 * model's state changes. onCreate attaches the graph, then observes the state as lifecycle-bound
 * LiveData through OnboardingRouter, which reads prefs and navController from this activity.
 * Navigator leaves onboarding for MainActivity.
 */
package com.beldavio.android_app.ui.activation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.chat2.Logger2
import app.prefs.AppPreferences as YayPreferences
import app.ui.activation.ActivationViewModel
import app.ui.activation.ActivationViewModelFactory
import app.ui.binding.NewCallBinding
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.base.BaseActivity
import javax.inject.Inject

class OnboardingActivity : BaseActivity() {

    @Inject
    lateinit var prefs: YayPreferences

    @Inject
    lateinit var viewModelFactory: ActivationViewModelFactory
    lateinit var navController: NavController

    object Navigator {

        /**
         * Takes any Context; the keyboard is hidden only when it is an Activity, and NEW_TASK lets
         * a non-Activity context start the activity.
         */
        fun navigateToMainActivity2(context: Context) {
            Logger2.log(Log.DEBUG, "OnboardingActivity", "navigateToMainActivity()")
            if (context is Activity) {
                // hide the soft keyboard before leaving
                val currentFocus = context.currentFocus ?: View(context)
                val inputMethodManager =
                    currentFocus.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
            val intent = Intent(context, MainActivity::class.java)
            //clear past activities
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // CLEAR_TASK empties the task before MainActivity starts, so Back from it does not
            // return to onboarding.
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NewCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager
            .findFragmentById(binding.navHostContainer.id) as NavHostFragment
        // navController is assigned before the observer below is registered, because
        // OnboardingRouter reads it on every state value.
        navController = host.navController
        navController.setGraph(com.beldavio.android_app.R.navigation.nav_gr, null)
        // viewModelFactory is lateinit, so it must be injected before this line or the access
        // throws.
        val model = ViewModelProvider(this, viewModelFactory)[ActivationViewModel::class.java]

        model.state.asLiveData().observe(this, OnboardingRouter(this))
    }
}
