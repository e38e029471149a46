/*
 * Names the foreground session CPU capture setting, with remote key
 * com.google.firebase.perf.SessionsCpuCaptureFrequencyForegroundMs and flag name
 * sessions_cpu_capture_frequency_fg_ms; it passes 0 to the ConfigFlag superclass.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class SessionsCpuCaptureFrequencyForegroundFlag extends ConfigFlag {
    public static SessionsCpuCaptureFrequencyForegroundFlag INSTANCE;

    public SessionsCpuCaptureFrequencyForegroundFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyForegroundMs";
    }

    @Override
    public final String getFlagName() {
        return "sessions_cpu_capture_frequency_fg_ms";
    }
}
