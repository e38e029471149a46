/*
 * Returns a new MediaDownloadSettingsFragmentSubcomponentFactory wired to component.self each time
 * get() is called; no instance is kept between calls.
 */
package app.injection;

import javax.inject.Provider;

// Provider
public final class MediaDownloadSettingsProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public MediaDownloadSettingsProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new MediaDownloadSettingsFragmentSubcomponentFactory(component.self);
    }
}
