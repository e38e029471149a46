/*
 * Fills a MainActivity's injected fields from the shared AppComponentImpl. Each field comes from
 * its own provider: the androidInjector, app preferences, three view-model factories (keypad,
 * contacts, chats) and the activation repository.
 */
package app.injection;

import com.beldavio.android_app.ui.MainActivity;
import dagger.android.AndroidInjector;

public final class MainActivityMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public MainActivityMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // Six fields are set; a non-MainActivity fails the cast with ClassCastException before
        // any is assigned.
        MainActivity instance = (MainActivity) object;
        // Every provider's get() runs again on each inject call, so a second inject overwrites the
        // fields with whatever those providers return at that time.
        instance.androidInjector = this.component.injector();
        instance.preferences = this.component.appPreferencesProvider.get();
        instance.keypadViewModelFactory = this.component.keypadViewModelFactoryProvider.get();
        instance.contactsViewModelFactory = this.component.contactsViewModelFactoryProvider.get();
        instance.chatsViewModelFactory = this.component.chatsViewModelFactoryProvider.get();
        instance.activationRepository = this.component.activationRepositoryProvider.get();
    }
}
