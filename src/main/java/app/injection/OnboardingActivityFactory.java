/*
 * Starts OnboardingActivity injection: create() checks the instance type and returns an
 * OnboardingActivitySubcomponent built on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.OnboardingActivity;

import dagger.android.AndroidInjector;

public final class OnboardingActivityFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public OnboardingActivityFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((OnboardingActivity) obj).getClass();
        // A null or mismatched argument throws before this line. The activity is not kept.
        return new OnboardingActivitySubcomponent(this.component);
    }
}
