/*
 * Writes values into SharedPreferences through one lazily created shared instance. initPreferences
 * hands a PreferenceLoader for this instance and the context to a single-thread executor. Each put
 * method requests initialization when the preferences field is null, and returns without writing
 * if the field is still null right after.
 */
package app.perf.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.internal.PreferenceLoader;

public final class PreferenceCache {
    public static PreferenceCache cache;
    public final ExecutorService executor;
    public static final Z7.a_2 logger = Z7.a_2.d();
    /**
     * volatile so a value assigned on the executor thread is seen by callers on other threads.
     */
    public volatile SharedPreferences preferences;

    public PreferenceCache(ExecutorService executorService) {
        this.executor = executorService;
    }

    public final synchronized void initPreferences(Context context) {
        // Nothing is scheduled once preferences is set or when there is no context.
        if (this.preferences == null && context != null) {
            this.executor.execute(new PreferenceLoader(this, 24, context));
        }
    }

    public final void putString2(String key, String value) {
        if (this.preferences == null) {
            initPreferences(getAppContext());
            if (this.preferences == null) {
                return;
            }
        }
        if (value == null) {
            // A null value removes the key rather than storing null.
            this.preferences.edit().remove(key).apply();
            return;
        }
        this.preferences.edit().putString(key, value).apply();
    }

    public final void putBoolean2(String key, boolean value) {
        if (this.preferences == null) {
            initPreferences(getAppContext());
            if (this.preferences == null) {
                return;
            }
        }
        this.preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * For example, 1.0 is stored as 4607182418800017408, and reading it back needs
     * Double.longBitsToDouble.
     */
    public final void putDouble(String key, double value) {
        if (this.preferences == null) {
            initPreferences(getAppContext());
            if (this.preferences == null) {
                return;
            }
        }
        // Doubles are stored as their raw long bits.
        this.preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    public final void putLong2(long value, String key) {
        if (this.preferences == null) {
            initPreferences(getAppContext());
            if (this.preferences == null) {
                return;
            }
        }
        this.preferences.edit().putLong(key, value).apply();
    }

    /**
     * Returns null when i7.e_2.c() throws IllegalStateException. Otherwise it calls c() again,
     * calls a() on the result and returns its field a.
     */
    public static Context getAppContext() {
        try {
            i7.e_2.c();
        } catch (IllegalStateException unused) {
            return null;
        }
        i7.e_2 app = i7.e_2.c();
        app.a();
        return app.a;
    }

    @SuppressLint({"ThreadPoolCreation"})
    public static synchronized PreferenceCache getInstance() {
        if (cache == null) {
            cache = new PreferenceCache(Executors.newSingleThreadExecutor());
        }
        return cache;
    }
}
