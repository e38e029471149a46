/*
 * Injects a NewChatGroupMembersFragment with its androidInjector and a chats view model factory,
 * both taken from the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatGroupMembersFragment;

import dagger.android.AndroidInjector;

public final class NewChatGroupMembersFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public NewChatGroupMembersFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        NewChatGroupMembersFragment newChatGroupMembersFragment = (NewChatGroupMembersFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        newChatGroupMembersFragment.androidInjector = appComponentImpl.injector();
        // This is the same chats provider the group details fragment uses, so both steps of group
        // creation can receive the same factory if that provider shares one.
        newChatGroupMembersFragment.viewModelFactory = appComponentImpl.chatsViewModelFactoryProvider.get();
    }
}
