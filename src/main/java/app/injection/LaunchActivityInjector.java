/*
 * Fills a LaunchActivity's androidInjector and preferences plus seven store and repository fields
 * from AppComponentImpl providers. It sets no viewModelFactory.
 */
package app.injection;

import app.data.hunt_groups.GlobalSettingRepository;
import chat.repo.ChatRepository;
import com.beldavio.android_app.ui.LaunchActivity;
import dagger.android.AndroidInjector;

public final class LaunchActivityInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public LaunchActivityInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Field names differ from provider names. sessionHolder comes from apiServiceProvider,
    * fileHolder from dataStoreProvider, userProfileStore from preferencesRepositoryProvider,
    * messageStore from userRepositoryProvider and notificationStore from
    * contactsRepositoryProvider, so match by provider when changing one.
    */
   @Override
   public final void inject(Object instance) {
      LaunchActivity activity = (LaunchActivity)instance;
      AppComponentImpl component = this.component;
      activity.androidInjector = component.injector();
      activity.preferences = component.appPreferencesProvider.get();
      GlobalSettingRepository globalSettingRepository = component.globalSettingRepositoryProvider.get();
      activity.userDao = component.userDaoProvider.get();
      activity.sessionHolder = component.apiServiceProvider.get();
      activity.fileHolder = component.dataStoreProvider.get();
      activity.userProfileStore = component.preferencesRepositoryProvider.get();
      ChatRepository chatRepository = component.chatRepositoryProvider.get();
      activity.mainRepository = component.globalSettingRepositoryProvider.get();
      activity.messageStore = component.userRepositoryProvider.get();
      activity.notificationStore = component.contactsRepositoryProvider.get();
   }
}
