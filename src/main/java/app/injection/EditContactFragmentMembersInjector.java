/*
 * Fills an EditContactFragment's androidInjector and contacts view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.EditContactFragment;

import dagger.android.AndroidInjector;

public final class EditContactFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public EditContactFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // For a wrong type the cast throws ClassCastException before any assignment.
    EditContactFragment editContactFragment = (EditContactFragment) instance;
    AppComponentImpl appComponentImpl = component;
    editContactFragment.androidInjector = appComponentImpl.injector();
    // This injector draws on the contacts provider, not the settings provider that most fragment
    // injectors here use.
    editContactFragment.viewModelFactory = appComponentImpl.contactsViewModelFactoryProvider.get();
  }
}
