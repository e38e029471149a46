/*
 * Fills the nine fields of a CallService from providers on the AppComponentImpl, with one get()
 * per field on each inject call. Unlike the fragment injectors here, it sets no androidInjector.
 */
package app.injection;

import com.beldavio.android_app.calls.CallService;
import dagger.android.AndroidInjector;

public final class CallServiceInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public CallServiceInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Field names differ from provider names. messageStore comes from userRepositoryProvider and
    * userProfileStore from preferencesRepositoryProvider, so match by provider when changing
    * either.
    */
   @Override
   public final void inject(Object instance) {
      CallService service = (CallService)instance;
      AppComponentImpl component = this.component;
      service.callRepository = component.callRepositoryProvider.get();
      service.messageStore = component.userRepositoryProvider.get();
      service.callStateStore = component.callStateStore.get();
      service.callFlagsStore = component.callFlagsStore.get();
      service.userProfileStore = component.preferencesRepositoryProvider.get();
      service.callEventReceiver = component.callEventReceiver.get();
      service.currentCallId = component.currentCallId.get();
      service.preferences = component.appPreferencesProvider.get();
      service.callNotifier = component.callNotifier.get();
   }
}
