// Stand-in for Play in-app update on the device (GUIDE rule 7): the Robolectric host has no Play Store
// to ask. This shadow makes AppUpdateManagerFactory.create hand out the app-update library's own
// FakeAppUpdateManager, which answers "no update available" until a test says otherwise; the app's
// query (LaunchActivity) runs unchanged. src/test/resources/robolectric.properties names it for every
// Robolectric run (tests and the start command).
package stubs.play

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {

    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context)
    }
}
