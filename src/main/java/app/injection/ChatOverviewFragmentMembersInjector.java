/*
 * Fills a ChatOverviewFragment's injected fields from the shared component: its Android injector,
 * the app preferences and a chats view-model factory, each fetched when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.ChatOverviewFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class ChatOverviewFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public ChatOverviewFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        ChatOverviewFragment withMembers = (ChatOverviewFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.preferences = component.appPreferencesProvider.get();
        withMembers.viewModelFactory = component.chatsViewModelFactoryProvider.get();
    }
}
