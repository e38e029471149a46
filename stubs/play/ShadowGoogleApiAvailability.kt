// Stand-in for Google Play services on the device (GUIDE rule 7): the Robolectric host has no Play
// services APK, so GoogleApiAvailability would answer SERVICE_MISSING and LaunchActivity would stop
// at its check. This shadow answers what a device with current Play services answers,
// ConnectionResult.SUCCESS; the app's check itself runs unchanged. src/test/resources/
// robolectric.properties names it for every Robolectric run (tests and the start command).
package stubs.play

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
