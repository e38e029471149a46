/*
 * Starts NewChatSelectFragment injection: create() type-checks the instance and returns a
 * NewChatScreenSubcomponent on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatSelectFragment;

import dagger.android.AndroidInjector;

public final class NewChatScreenFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public NewChatScreenFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((NewChatSelectFragment) obj).getClass();
        // The fragment is only type-checked, and null or other types throw first.
        return new NewChatScreenSubcomponent(this.component);
    }
}
