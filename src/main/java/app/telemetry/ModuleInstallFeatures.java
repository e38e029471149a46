/*
 * Declares the moduleinstall Feature at version 7, plus a one-element array holding that same
 * object.
 */
package app.telemetry;

import com.google.android.gms.common.Feature;

public final class ModuleInstallFeatures {
    public static final Feature moduleInstall = new Feature("moduleinstall", 7L);
    public static final Feature[] features = {moduleInstall};
}
