/*
 * Supplies only the remote key com.google.firebase.perf.TraceEventCountBackground for the
 * background trace event count setting, and passes 0 to ConfigFlag.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class TraceEventCountBackgroundFlag extends ConfigFlag {
    public static TraceEventCountBackgroundFlag INSTANCE;

    public TraceEventCountBackgroundFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}
