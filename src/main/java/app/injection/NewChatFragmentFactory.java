/*
 * Starts NewChatFragment injection: create() type-checks the instance and returns a
 * NewChatFragmentSubcomponent on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatFragment;

import dagger.android.AndroidInjector;

public final class NewChatFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public NewChatFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((NewChatFragment) obj).getClass();
        // The fragment is checked but not stored. Other types and null throw first.
        return new NewChatFragmentSubcomponent(this.component);
    }
}
