/*
 * Checks that the instance is a ForwardSelectFragment and returns a members injector bound to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectFragment;

import dagger.android.AndroidInjector;

public final class ForwardSelectFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public ForwardSelectFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((ForwardSelectFragment) instance).getClass();
    // The instance is not retained; it reaches the returned injector through a later inject()
    // call.
    return new ForwardSelectFragmentMembersInjector(component);
  }
}
