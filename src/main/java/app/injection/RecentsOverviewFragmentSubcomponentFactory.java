/*
 * Checks that the instance is a RecentsOverviewFragment and returns a members injector bound to
 * the application component.
 */
package app.injection;

import com.beldavio.android_app.ui.recents.RecentsOverviewFragment;

import dagger.android.AndroidInjector;

public final class RecentsOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public RecentsOverviewFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((RecentsOverviewFragment) instance).getClass();
    // The fragment is not stored; the returned injector gets it through a later inject() call.
    return new RecentsOverviewFragmentMembersInjector(component);
  }
}
