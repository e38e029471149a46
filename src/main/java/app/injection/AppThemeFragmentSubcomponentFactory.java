/*
 * Turns an AppThemeFragment into its members injector: create returns a new
 * AppThemeFragmentMembersInjector holding the same component once the cast has checked the
 * instance.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.AppThemeFragment;

import dagger.android.AndroidInjector;

public final class AppThemeFragmentSubcomponentFactory implements AndroidInjector.Factory
{
	public final AppComponentImpl component;

	public AppThemeFragmentSubcomponentFactory(AppComponentImpl component)
	{
		this.component = component;
	}

	@Override
	public final AndroidInjector create(Object instance)
	{
		// Rejects null and instances of any other class.
		((AppThemeFragment) instance).getClass();
		return new AppThemeFragmentMembersInjector(this.component);
	}
}
