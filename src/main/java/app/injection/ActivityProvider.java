package app.injection;

/**
 * Registered for SecondaryConnectCodeFragment in the injector table.
 */
public final class ActivityProvider implements Rb.a_2<Object>
{
	public final AppComponentImpl component;

	public ActivityProvider(AppComponentImpl component)
	{
		this.component = component;
	}

	@Override
	public final Object get()
	{
		// Each call builds a new factory; nothing is cached between calls.
		return new SecondaryConnectCodeFactory(this.component.self);
	}
}
