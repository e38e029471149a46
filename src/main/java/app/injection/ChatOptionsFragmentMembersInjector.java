/*
 * Fills a ChatOptionsFragment's injected fields from the shared AppComponentImpl. It sets the
 * androidInjector and a view-model factory from the chats provider, in that order.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import dagger.android.AndroidInjector;

public final class ChatOptionsFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public ChatOptionsFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before any assignment; a null gets past the cast
        // and fails on the androidInjector write.
        ChatOptionsFragment instance = (ChatOptionsFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.chatsViewModelFactoryProvider.get();
    }
}
