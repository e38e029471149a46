package com.beldavio.android_app.ui

import activation.coroutines.ActivationRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences as YayPreferences
import app.chat4.ChatsViewModel
import app.customtheme.BottomNavigation
import app.customtheme.CustomTheme
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.base.BaseActivity
import com.beldavio.android_app.ui.chat.messages.ChatViewActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The main screen: the screens of the navigation graph nav_main above the bottom navigation
 * (customtheme's BottomNavigation: recents, contacts, keypad, chat, more), whose item ids
 * BottomNavListener maps. Started through
 * createIntent with a destination and its arguments, which are opened on start and on every new
 * intent.
 */
class MainActivity : BaseActivity() {

    @Inject
    lateinit var preferences: YayPreferences

    // The view model factories of the keypad, contacts and chat screens.
    @Inject
    lateinit var keypadViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var contactsViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var chatsViewModelFactory: ViewModelProvider.Factory

    // The phone number check's step, which the settings' Verify phone number screen (the onboarding's) leads to.
    @Inject
    lateinit var activationRepository: ActivationRepository

    // The nav_main destinations of the two tabs that have no show method of their own.
    val chatsOverviewFragment = R.id.chatOverviewFragment
    val moreFragment = R.id.moreMenuFragment

    lateinit var navController: NavController

    // The bottom navigation's selected item id, moved by showFragment.
    private val selectedItem = mutableIntStateOf(R.id.recents)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = host.navController
        navController.setGraph(R.navigation.nav_main, null)
        val listener = BottomNavListener(this)
        ActivityCompat.requireViewById<ComposeView>(this, R.id.bottom_navigation).setContent {
            CustomTheme { BottomNavigation(selectedItem.intValue, onItemClick = listener) }
        }
        // The chat list's new-chat button sets ChatsViewModel.newChatRequested and a tapped chat its
        // navigationEvents (the chat list's view model is this activity's); the screens that start a
        // chat send the "newChat" result.
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: androidx.navigation.NavDestination, arguments: Bundle?) {
                if (destination.id != chatsOverviewFragment) return
                controller.removeOnDestinationChangedListener(this)
                val chats = ViewModelProvider(this@MainActivity, chatsViewModelFactory)[ChatsViewModel::class.java]
                lifecycleScope.launch {
                    chats.newChatRequested.collect { requested ->
                        if (requested) {
                            chats.newChatRequested.value = false
                            navController.navigate(R.id.newChatFragment)
                        }
                    }
                }
                lifecycleScope.launch {
                    chats.navigationEvents.collect { args ->
                        if (args != null) {
                            chats.navigationEvents.value = null
                            startActivity(Intent(this@MainActivity, ChatViewActivity::class.java).putExtras(args))
                        }
                    }
                }
            }
        })
        // Settings' Verify phone number is the onboarding's phone check (ActivateDeviceFragment), which shows nothing
        // once the number is verified (step 90): the verified user goes back to the settings (once the screen is
        // started again, where the code came while it was not).
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activationRepository.stepState.collect { step ->
                    if (step == 90 && navController.currentDestination?.id == R.id.verifyPhoneFragment) navController.popBackStack()
                }
            }
        }
        supportFragmentManager.setFragmentResultListener("newChat", this) { _, result ->
            startActivity(Intent(this, ChatViewActivity::class.java).putExtras(result))
        }
        // A recreated activity keeps the screen it showed.
        if (savedInstanceState == null) {
            openDestination(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openDestination(intent)
    }

    /**
     * Shows a tab's screen with its arguments and selects its bottom navigation item. The back
     * stack is popped to the graph's start screen first, so tabs do not pile up.
     */
    fun showFragment(destination: Int, itemId: Int, args: Bundle?) {
        selectedItem.intValue = itemId
        val options = NavOptions.Builder()
            .setPopUpTo(navController.graph.startDestinationId, false)
            .setLaunchSingleTop(true)
            .build()
        navController.navigate(destination, args, options)
    }

    fun showRecents() {
        showFragment(R.id.recentsOverviewFragment, R.id.recents, null)
    }

    fun showContacts() {
        showFragment(R.id.contactsOverviewFragment, R.id.contacts, null)
    }

    fun showKeypad() {
        showFragment(R.id.keypadFragment, R.id.keypad, null)
    }

    /**
     * Opens the screen the intent names; without a destination the graph's start screen (recents)
     * and the first bottom navigation item stay.
     */
    private fun openDestination(intent: Intent) {
        val args = intent.getBundleExtra(EXTRA_DESTINATION_ARGS)
        when (intent.getStringExtra(EXTRA_DESTINATION)) {
            "chats" -> showFragment(chatsOverviewFragment, R.id.avatar, null)
            "chat" -> {
                // The conversation opens in its own activity above the chat list, with the chat's
                // arguments as its extras.
                showFragment(chatsOverviewFragment, R.id.avatar, null)
                startActivity(Intent(this, ChatViewActivity::class.java).putExtras(args ?: Bundle()))
            }
            // The contact link's own extras ("tag_uuid" or "details") are the contact screen's
            // arguments.
            "contact" -> showFragment(R.id.contactViewFragment, R.id.contacts, intent.extras)
            "department" -> showFragment(
                R.id.departmentsFragment,
                R.id.contacts,
                bundleOf("com.beldavio.extra.DEPARTMENT_ID" to intent.getStringExtra("details"))
            )
            "voicemail" -> showFragment(R.id.voicemailFragment, R.id.recents, args)
            "recents", "recents.parked" -> showRecents()
        }
    }

    companion object IntentFactory {
        const val EXTRA_DESTINATION = "com.beldavio.extra.DESTINATION"
        const val EXTRA_DESTINATION_ARGS = "com.beldavio.extra.DESTINATION_ARGS"

        /**
         * An intent that brings the main screen to the front (or starts it) on the destination,
         * e.g. "chat", "chats", "contact", "department", "voicemail" or "recents".
         */
        fun createIntent(context: Context, destination: String, args: Bundle?): Intent {
            return Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_DESTINATION, destination)
                .putExtra(EXTRA_DESTINATION_ARGS, args)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        fun newIntent(context: Context, destination: String, args: Bundle?): Intent {
            return createIntent(context, destination, args)
        }
    }
}
