/*
 * Injects an OnboardingActivity with three fields from the shared AppComponentImpl: its
 * androidInjector, app preferences and an activation view model factory.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.OnboardingActivity;

import dagger.android.AndroidInjector;

public final class OnboardingActivitySubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public OnboardingActivitySubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        OnboardingActivity onboardingActivity = (OnboardingActivity) obj;
        AppComponentImpl appComponentImpl = this.component;
        onboardingActivity.androidInjector = appComponentImpl.injector();
        // Preferences and the view model factory come from separate providers, and each provider
        // is asked once per injection.
        onboardingActivity.prefs = appComponentImpl.appPreferencesProvider.get();
        onboardingActivity.viewModelFactory = appComponentImpl.activationViewModelFactoryProvider.get();
    }
}
