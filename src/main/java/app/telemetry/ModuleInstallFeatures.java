package app.telemetry;

import common.ApiFeature;

public final class ModuleInstallFeatures {
    public static final ApiFeature moduleInstall = new ApiFeature(7L, "moduleinstall");
    public static final ApiFeature[] features = {moduleInstall};
}
