/*
 * Names the session sampling setting, with remote key com.google.firebase.perf.SessionSamplingRate
 * and flag name sessions_sampling_percentage; it passes 0 to ConfigFlag.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class SessionSamplingRateFlag extends ConfigFlag {
    public static SessionSamplingRateFlag INSTANCE;

    public SessionSamplingRateFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }

    @Override
    public final String getFlagName() {
        return "sessions_sampling_percentage";
    }
}
