/*
 * Injects a ChatHostFragment, despite the class name. It sets the fragment's androidInjector and a
 * view-model factory from the chats provider of the shared AppComponentImpl.
 */
package app.injection;

import app.chat4.ChatHostFragment;
import dagger.android.AndroidInjector;

public final class DialogMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public DialogMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // Anything other than a ChatHostFragment throws ClassCastException here; a null throws
        // NullPointerException on the first assignment.
        ChatHostFragment instance = (ChatHostFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.chatsViewModelFactoryProvider.get();
    }
}
