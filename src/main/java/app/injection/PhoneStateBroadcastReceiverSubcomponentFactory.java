/*
 * Checks that the instance is a PhoneStateBroadcastReceiver and returns a members injector bound
 * to the application component.
 */
package app.injection;

import com.beldavio.android_app.calls.PhoneStateBroadcastReceiver;

import dagger.android.AndroidInjector;

public final class PhoneStateBroadcastReceiverSubcomponentFactory
    implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public PhoneStateBroadcastReceiverSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((PhoneStateBroadcastReceiver) instance).getClass();
    // Only the type is checked; the receiver is passed to the injector later through inject().
    return new PhoneStateBroadcastReceiverMembersInjector(component);
  }
}
