/*
 * Injects a YayFirebaseMessagingService with its user and chat repositories, app preferences,
 * preferences repository and a Gson instance, each taken from the component's providers at inject
 * time. Unlike the fragment and activity injectors here, it sets no androidInjector field.
 */
package app.injection;

import com.beldavio.android_app.firebase.YayFirebaseMessagingService;
import dagger.android.AndroidInjector;

// MembersInjector
public final class YayFirebaseMessagingServiceMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public YayFirebaseMessagingServiceMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before any field is assigned.
        YayFirebaseMessagingService withMembers = (YayFirebaseMessagingService) instance;
        AppComponentImpl component = this.component;
        withMembers.userRepository = component.userRepositoryProvider.get();
        withMembers.chatRepository = component.chatRepositoryProvider.get();
        withMembers.preferences = component.appPreferencesProvider.get();
        withMembers.preferencesRepository = component.preferencesRepositoryProvider.get();
        withMembers.gson = component.gsonProvider.get();
    }
}
