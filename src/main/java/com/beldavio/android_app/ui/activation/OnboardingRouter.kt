package com.beldavio.android_app.ui.activation

import com.beldavio.android_app.R

/**
 * Chooses the onboarding screen from stored flags; the emitted value itself is never read.
 */
class OnboardingRouter(private val activity: OnboardingActivity) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // Checks run in order: unverified, logged in, pending approval, then login. Each pair is
        // the screen to compare against and the destination to navigate to.
        val (rootView, destinationFragment) = if (!activity.prefs.sharedPreferences.getBoolean("app_verified", false)) {
            R.id.initialFragment to 2131362354
        } else if (activity.prefs.isLoggedIn()) {
            // Once: the phone check's end (95) follows its success (90), and both come here.
            if (activity.isFinishing) return
            OnboardingActivity.Navigator.navigateToMainActivity2(activity)
            activity.finish()
            return
        } else if (activity.prefs.sharedPreferences.getBoolean("app_pending_approval", false)) {
            R.id.verifyPhoneFragment to R.id.AccountVerifyPhoneFragment
        } else {
            R.id.loginFragment to R.id.AccountLoginFragment
        }

        // already showing the target screen
        if (activity.navController.currentDestination?.id == rootView) return
        // An unverified device's phone check runs on device activation, reached from the company code screen: the
        // check's steps leave it there.
        if (rootView == R.id.initialFragment && activity.navController.currentDestination?.id == R.id.activateDeviceFragment) return

        activity.navController.navigate(destinationFragment, null)
    }
}
