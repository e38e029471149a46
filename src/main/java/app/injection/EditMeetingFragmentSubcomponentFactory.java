/*
 * Checks that the instance is an EditMeetingFragment and returns a members injector bound to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.edit.EditMeetingFragment;

import dagger.android.AndroidInjector;

public final class EditMeetingFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public EditMeetingFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((EditMeetingFragment) instance).getClass();
    // The fragment is only type-checked here and is injected later through inject().
    return new EditMeetingFragmentMembersInjector(component);
  }
}
