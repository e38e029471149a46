/*
 * Checks that the instance is a PhoneBooksSelectFragment and returns a members injector bound to
 * the application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.contacts.PhoneBooksSelectFragment;

import dagger.android.AndroidInjector;

public final class PhoneBooksSelectFragmentSubcomponentFactory
    implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public PhoneBooksSelectFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((PhoneBooksSelectFragment) instance).getClass();
    // The instance is not kept; the caller hands it to inject() afterwards.
    return new PhoneBooksSelectFragmentMembersInjector(component);
  }
}
