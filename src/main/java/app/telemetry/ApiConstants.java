/*
 * Extends ContextColors with one int constant, noFeature, fixed at 0.
 */
package app.telemetry;

import callbacks.ContextColors;

public final class ApiConstants extends ContextColors {
    public static final int noFeature = 0;
}
