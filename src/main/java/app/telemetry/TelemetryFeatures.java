package app.telemetry;

import common.ApiFeature;

public final class TelemetryFeatures {
    public static final ApiFeature clientTelemetry;
    public static final ApiFeature[] features;

    static {
        ApiFeature feature = new ApiFeature(1L, "CLIENT_TELEMETRY");
        clientTelemetry = feature;
        features = new ApiFeature[]{feature};
    }
}
