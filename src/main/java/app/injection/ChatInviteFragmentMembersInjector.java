/*
 * Fills a ChatInviteFragment's injected fields from the shared AppComponentImpl. It sets the
 * androidInjector, then a view-model factory from the chats provider.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.ChatInviteFragment;
import dagger.android.AndroidInjector;

public final class ChatInviteFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public ChatInviteFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before either field changes; a null passes the
        // cast and fails on the first field write.
        ChatInviteFragment instance = (ChatInviteFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.chatsViewModelFactoryProvider.get();
    }
}
