package app.contacts2

import android.annotation.SuppressLint
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment
import com.beldavio.android_app.ui.contacts.EditContactFragment
import com.beldavio.android_app.ui.contacts.ContactViewFragment
import com.beldavio.android_app.ui.contacts.DepartmentsFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.data.showNavHost
import javax.inject.Provider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Stands for MainActivity: the contacts screens get the factory as AppComponentImpl's injectors give it. */
class ContactsHostActivity : AppCompatActivity(), HasAndroidInjector {
    lateinit var factory: ContactsViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector() = AndroidInjector<Any> { fragment ->
        when (fragment) {
            is EditContactFragment -> fragment.viewModelFactory = factory
            is com.beldavio.android_app.ui.contacts.AddContactFragment -> fragment.viewModelFactory = factory
            is ContactViewFragment -> fragment.viewModelFactory = factory
            is DepartmentsFragment -> fragment.viewModelFactory = factory
            is com.beldavio.android_app.ui.contacts.HuntGroupsFragment -> fragment.viewModelFactory = factory
            is com.beldavio.android_app.ui.contacts.TenantFragment -> fragment.viewModelFactory = factory
            is ContactsOverviewFragment -> {
                fragment.viewModelFactory = factory
                fragment.androidInjector = DispatchingAndroidInjector_Factory.newInstance(mapOf(ContactViewFragment2::class.java to
                    Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { (it as ContactViewFragment2).viewModelFactory = factory } } }), emptyMap())
            }
        }
    }
}

/** nav_main in a NavHostFragment of [ContactsHostActivity], started at [start] with [args]. */
fun showNavMain(start: Int, args: Bundle?, factory: ContactsViewModelFactory): NavHostFragment {
    // Firebase Sessions fails on a background thread once an activity runs; logged, not fatal (the
    // tests put the previous handler back).
    printUncaughtExceptions()
    return showNavHost(Robolectric.buildActivity(ContactsHostActivity::class.java).setup().get().apply { this.factory = factory }, R.navigation.nav_main, start, args)
}

/**
 * The semantics nodes of the Compose content in [view], laid out first: a Compose view lays out changed content when it
 * draws, and Robolectric draws nothing, so without this new nodes keep zero bounds and a LazyColumn composes no rows.
 */
@OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
fun composeNodes(view: View, merged: Boolean = false) = ((view as ViewGroup).getChildAt(0) as ViewRootForTest)
    .also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)

/** The texts and the edited text of [node]. */
fun nodeTexts(node: SemanticsNode) =
    (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map { it.text }

/**
 * WorkManager as YayApplication sets it up, with [workers] (AppWorkerFactory) making its workers, on a default network
 * that counts as connected (validated), so that work a screen queues runs as on a device.
 */
@SuppressLint("RestrictedApi")
fun startWorkManager(app: Application, workers: WorkerFactory) {
    // The app runs in its main process, as on a device (WorkManager runs work only there).
    ShadowApplication.setProcessName(app.packageName)
    // A new WorkManager for this test's application (an earlier test of the class may have made one).
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).setWorkerFactory(workers).build())
    connectValidatedNetwork(app)
}

/**
 * A phone with a working connection: Robolectric's default network is not validated, which keeps WorkManager's jobs that
 * need a network waiting.
 */
fun connectValidatedNetwork(app: Application) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}

/** Types [text] into the search field of [host]'s contacts screen (the search view of its toolbar). */
fun searchContacts(host: NavHostFragment, text: String) {
    val toolbar = (host.childFragmentManager.primaryNavigationFragment as ContactsOverviewFragment).binding!!.toolbarLayout.toolbar
    awaitMain { toolbar.menu.findItem(R.id.search) != null }
    (toolbar.menu.findItem(R.id.search).actionView as SearchView).setQuery(text, false)
}

/** The texts of the contact list pages shown under [host]'s contacts screen. */
fun listedContacts(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
    .filterIsInstance<ContactViewFragment2>().filter { it.isResumed }.flatMap { page -> composeNodes(page.requireView()).flatMap(::nodeTexts) }
