/*
 * Fills a ChatViewFragment's Android injector and its chats view-model factory from the shared
 * component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class ChatViewFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public ChatViewFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        ChatViewFragment withMembers = (ChatViewFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.chatsViewModelFactoryProvider.get();
    }
}
