/*
 * Type-checks an AppVerifyService and returns an injector for it that is bound to the application
 * component.
 */
package app.injection;

import com.beldavio.android_app.activation.AppVerifyService;

import dagger.android.AndroidInjector;

public final class AppVerifyServiceSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public AppVerifyServiceSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((AppVerifyService) instance).getClass();
    // The instance is only checked, not stored; the returned injector receives it again through
    // inject().
    return new AppVerifyServiceMembersInjector(component);
  }
}
