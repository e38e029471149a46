/*
 * Builds the CLIENT_TELEMETRY Feature at version 1 once, and exposes it both on its own and as the
 * only element of features.
 */
package app.telemetry;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature clientTelemetry;
    public static final Feature[] features;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY", 1L);
        clientTelemetry = feature;
        features = new Feature[]{feature};
    }
}
