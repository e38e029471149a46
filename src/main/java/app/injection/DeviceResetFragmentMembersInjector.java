/*
 * Fills a DeviceResetFragment from the component: androidInjector gets a newly built dispatching
 * injector, and viewModelFactory gets the single cached SettingsViewModelFactory.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.DeviceResetFragment;

import dagger.android.AndroidInjector;

public final class DeviceResetFragmentMembersInjector implements AndroidInjector
{
	public final AppComponentImpl component;

	public DeviceResetFragmentMembersInjector(AppComponentImpl component)
	{
		this.component = component;
	}

	@Override
	public final void inject(Object instance)
	{
		// Any other type fails here with ClassCastException before either field is set.
		final DeviceResetFragment fragment = (DeviceResetFragment) instance;
		final AppComponentImpl component = this.component;
		fragment.androidInjector = component.injector();
		fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
	}
}
