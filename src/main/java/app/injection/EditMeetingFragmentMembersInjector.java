/*
 * Fills an EditMeetingFragment's androidInjector and meeting view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.edit.EditMeetingFragment;

import dagger.android.AndroidInjector;

public final class EditMeetingFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public EditMeetingFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // Any other type fails this cast with ClassCastException before fields are set.
    EditMeetingFragment editMeetingFragment = (EditMeetingFragment) instance;
    AppComponentImpl appComponentImpl = component;
    editMeetingFragment.androidInjector = appComponentImpl.injector();
    // The meeting view-model factory provider supplies this screen's factory, separate from the
    // settings and contacts providers.
    editMeetingFragment.viewModelFactory = appComponentImpl.meetingViewModelFactoryProvider.get();
  }
}
