/*
 * Injects a NewChatFragment with its androidInjector and a chats view model factory from the
 * shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatFragment;

import dagger.android.AndroidInjector;

public final class NewChatFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public NewChatFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        NewChatFragment newChatFragment = (NewChatFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        newChatFragment.androidInjector = appComponentImpl.injector();
        // The chats provider also serves the group details, group members and chat select
        // fragments.
        newChatFragment.viewModelFactory = appComponentImpl.chatsViewModelFactoryProvider.get();
    }
}
