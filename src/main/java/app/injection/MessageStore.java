/*
 * AndroidInjector factory for NotificationsFragment: create() checks the instance type and returns
 * a NotificationsFragmentSubcomponent that shares this AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.notifications.NotificationsFragment;

import dagger.android.AndroidInjector;

public final class MessageStore implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public MessageStore(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((NotificationsFragment) obj).getClass();
        // A null argument, or one that is not a NotificationsFragment, throws before this line.
        return new NotificationsFragmentSubcomponent(this.component);
    }
}
