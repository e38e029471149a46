/*
 * Supplies the injector factory for SecondaryConnectCodeFragment: every get builds a new
 * SecondaryConnectCodeFactory around the shared component.
 */
package app.injection;

import javax.inject.Provider;

public final class ActivityProvider implements Provider<Object>
{
	public final AppComponentImpl component;

	public ActivityProvider(AppComponentImpl component)
	{
		this.component = component;
	}

	@Override
	public final Object get()
	{
		return new SecondaryConnectCodeFactory(this.component.self);
	}
}
