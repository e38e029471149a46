/*
 * Supplies only the remote key com.google.firebase.perf.TraceSamplingRate for trace sampling, and
 * passes 0 to ConfigFlag.
 */
package app.perf.config;

import app.network.ConfigFlag;

public final class TraceSamplingRateFlag extends ConfigFlag {
    public static TraceSamplingRateFlag INSTANCE;

    public TraceSamplingRateFlag() {
        super(0);
    }

    @Override
    public final String getFirebaseName() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}
