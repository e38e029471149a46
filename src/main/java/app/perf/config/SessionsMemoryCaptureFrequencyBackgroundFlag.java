/*
 * Names the background session memory capture setting, with remote key
 * com.google.firebase.perf.SessionsMemoryCaptureFrequencyBackgroundMs and flag name
 * sessions_memory_capture_frequency_bg_ms; it passes 0 to the ConfigFlag superclass.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class SessionsMemoryCaptureFrequencyBackgroundFlag extends ConfigFlag {
    public static SessionsMemoryCaptureFrequencyBackgroundFlag INSTANCE;

    public SessionsMemoryCaptureFrequencyBackgroundFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyBackgroundMs";
    }

    @Override
    public final String getFlagName() {
        return "sessions_memory_capture_frequency_bg_ms";
    }
}
