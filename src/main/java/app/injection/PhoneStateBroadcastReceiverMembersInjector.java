/*
 * Gives a PhoneStateBroadcastReceiver its call repository from the application component; no
 * androidInjector or view-model factory is set.
 */
package app.injection;

import com.beldavio.android_app.calls.PhoneStateBroadcastReceiver;

import dagger.android.AndroidInjector;

public final class PhoneStateBroadcastReceiverMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public PhoneStateBroadcastReceiverMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // The cast throws ClassCastException for any other type before the call repository provider is
    // queried.
    PhoneStateBroadcastReceiver phoneStateBroadcastReceiver = (PhoneStateBroadcastReceiver) instance;
    phoneStateBroadcastReceiver.callRepository = component.callRepositoryProvider.get();
  }
}
