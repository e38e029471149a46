/*
 * Fills a ParkingFragment from the component: androidInjector gets a newly built dispatching
 * injector, and viewModelFactory gets the one cached RecentsViewModelFactory.
 */
package app.injection;

import app.recents.ParkingFragment;

import dagger.android.AndroidInjector;

public final class SecondaryLoginFragmentMembersInjector implements AndroidInjector
{
	public final AppComponentImpl component;

	public SecondaryLoginFragmentMembersInjector(AppComponentImpl component)
	{
		this.component = component;
	}

	@Override
	public final void inject(Object instance)
	{
		// A non-ParkingFragment instance throws ClassCastException here, leaving both fields
		// unset.
		final ParkingFragment fragment = (ParkingFragment) instance;
		final AppComponentImpl component = this.component;
		fragment.androidInjector = component.injector();
		fragment.viewModelFactory = component.recentsViewModelFactoryProvider.get();
	}
}
