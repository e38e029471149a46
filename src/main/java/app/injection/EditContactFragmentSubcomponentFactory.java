/*
 * Checks that the instance is an EditContactFragment and returns a members injector tied to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.EditContactFragment;

import dagger.android.AndroidInjector;

public final class EditContactFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public EditContactFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((EditContactFragment) instance).getClass();
    // The fragment is not stored; the caller hands it to inject() afterwards.
    return new EditContactFragmentMembersInjector(component);
  }
}
