/*
 * Injects a NewChatSelectFragment with its androidInjector and a chats view model factory from the
 * shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatSelectFragment;

import dagger.android.AndroidInjector;

public final class NewChatScreenSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public NewChatScreenSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        NewChatSelectFragment newChatSelectFragment = (NewChatSelectFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        newChatSelectFragment.androidInjector = appComponentImpl.injector();
        // This reads the same chats provider as the other new chat fragments and calls it on each
        // injection.
        newChatSelectFragment.viewModelFactory = appComponentImpl.chatsViewModelFactoryProvider.get();
    }
}
