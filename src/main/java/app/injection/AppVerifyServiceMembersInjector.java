/*
 * Gives an AppVerifyService its activation repository from the application component; it sets no
 * androidInjector or view-model factory.
 */
package app.injection;

import com.beldavio.android_app.activation.AppVerifyService;

import dagger.android.AndroidInjector;

public final class AppVerifyServiceMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public AppVerifyServiceMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // For a wrong type the cast fails before the repository provider is queried.
    AppVerifyService appVerifyService = (AppVerifyService) instance;
    appVerifyService.activationRepository = component.activationRepositoryProvider.get();
  }
}
