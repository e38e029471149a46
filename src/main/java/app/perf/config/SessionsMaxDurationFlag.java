/*
 * Names the maximum session length setting, with remote key
 * com.google.firebase.perf.SessionsMaxDurationMinutes and flag name sessions_max_length_minutes;
 * it passes 0 to ConfigFlag.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class SessionsMaxDurationFlag extends ConfigFlag {
    public static SessionsMaxDurationFlag INSTANCE;

    public SessionsMaxDurationFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.SessionsMaxDurationMinutes";
    }

    @Override
    public final String getFlagName() {
        return "sessions_max_length_minutes";
    }
}
