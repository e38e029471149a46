/*
 * Supplies only the remote key com.google.firebase.perf.TraceEventCountForeground for the
 * foreground trace event count setting, and passes 0 to ConfigFlag.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class TraceEventCountForegroundFlag extends ConfigFlag {
    public static TraceEventCountForegroundFlag INSTANCE;

    public TraceEventCountForegroundFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
