/*
 * Starts NewChatGroupDetailsFragment injection: create() checks the instance type and returns a
 * NewChatGroupDetailsFragmentSubcomponent on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatGroupDetailsFragment;

import dagger.android.AndroidInjector;

public final class NewChatGroupDetailsFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public NewChatGroupDetailsFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((NewChatGroupDetailsFragment) obj).getClass();
        // A null or mismatched argument throws before this line. The fragment is not retained.
        return new NewChatGroupDetailsFragmentSubcomponent(this.component);
    }
}
