/*
 * Process-wide singleton that writes Logcat entries under one fixed tag, but only while enabled is
 * true. Since enabled starts false, every call is silent until a caller sets it. Construction also
 * creates, on first use, the shared SwitchSupplier of kind 0.
 */
package perf.logging;

import android.util.Log;

import java.util.Locale;

/** Logger used to print messages to Logcat. */
public final class PerfLogger {
    /**
     * Volatile, so a thread that sees a non-null instance also sees its fields fully constructed
     * under the double-checked locking below.
     */
    public static volatile PerfLogger instance = null;

    public final SwitchSupplier delegate;

    public boolean enabled = false;

    public PerfLogger() {
        SwitchSupplier supplier;
        // Locking on SwitchSupplier.class makes the null check and the creation one step, so
        // concurrent constructors end up sharing one supplier.
        synchronized (SwitchSupplier.class) {
            if (SwitchSupplier.instance == null) {
                SwitchSupplier.instance = new SwitchSupplier(0);
            }
            supplier = SwitchSupplier.instance;
        }
        this.delegate = supplier;
    }

    /** Returns an instance of the logger. */
    public static PerfLogger getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, keeps two threads from both creating one.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                        instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    /** Logs information level logs. */
    public final void logInfo(String pattern, Object... objects) {
        if (enabled) {
            // Locale.ENGLISH fixes number formatting: "%.1f" of 1.5 gives "1.5" whatever the
            // device locale. Formatting happens only when enabled.
            Log.i("FirebasePerformance", String.format(Locale.ENGLISH, pattern, objects));
        }
    }

    /** Logs warning level logs. */
    public final void logWarning(String s) {
        if (enabled) {
            // Unformatted variant: s is logged as given, so a '%' in it is not read as a format
            // specifier.
            Log.w("FirebasePerformance", s);
        }
    }

    /** Logs warning level logs. */
    public final void logWarningFormatted(String pattern, Object... objects) {
        if (enabled) {
            Log.w("FirebasePerformance", String.format(Locale.ENGLISH, pattern, objects));
        }
    }

    /** Logs error level logs. */
    public final void logError(String pattern, Object... objects) {
        if (enabled) {
            Log.e("FirebasePerformance", String.format(Locale.ENGLISH, pattern, objects));
        }
    }

    /** Logs debug level logs. */
    public final void logDebug(String s) {
        if (enabled) {
            Log.d("FirebasePerformance", s);
        }
    }

    /** Logs debug level logs. */
    public final void logDebugFormatted(String pattern, Object... objects) {
        if (enabled) {
            Log.d("FirebasePerformance", String.format(Locale.ENGLISH, pattern, objects));
        }
    }
}
