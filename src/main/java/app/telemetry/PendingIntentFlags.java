/*
 * mutableFlag holds 33554432 when running on API level 31 or higher, and 0 on lower levels.
 */
package app.telemetry;

import android.os.Build;

public final class PendingIntentFlags {

    public static final int mutableFlag = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
