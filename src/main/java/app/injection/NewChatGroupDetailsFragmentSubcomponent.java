/*
 * Injects a NewChatGroupDetailsFragment with its androidInjector and a chats view model factory,
 * both taken from the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatGroupDetailsFragment;

import dagger.android.AndroidInjector;

public final class NewChatGroupDetailsFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public NewChatGroupDetailsFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        NewChatGroupDetailsFragment newChatGroupDetailsFragment = (NewChatGroupDetailsFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        newChatGroupDetailsFragment.androidInjector = appComponentImpl.injector();
        // chatsViewModelFactoryProvider is asked again on each injection. The other new chat
        // fragments read the same provider, so sharing follows its rules.
        newChatGroupDetailsFragment.viewModelFactory = appComponentImpl.chatsViewModelFactoryProvider.get();
    }
}
