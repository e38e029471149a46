package app.injection;

import com.beldavio.android_app.firebase.YayFirebaseMessagingService;
import dagger.android.AndroidInjector;

// MembersInjector
public final class YayFirebaseMessagingServiceMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public YayFirebaseMessagingServiceMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * The cast fails for any other type. Unlike the screen injectors, no androidInjector is set
     * here; five members come from the component.
     */
    @Override
    public void inject(Object instance) {
        YayFirebaseMessagingService withMembers = (YayFirebaseMessagingService) instance;
        AppComponentImpl component = this.component;
        withMembers.userRepository = component.userRepository.get();
        withMembers.chatRepository = component.chatRepository.get();
        withMembers.preferences = component.preferences.get();
        withMembers.preferencesRepository = component.preferencesRepository.get();
        withMembers.gson = component.gson.get();
    }
}
