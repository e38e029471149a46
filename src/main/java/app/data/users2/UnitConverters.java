/*
 * Static helpers: five pass numbers or packed long values through methods of a c_2 argument, one
 * maps integer codes, and one logs a message with a Throwable appended.
 */
package app.data.users2;

import Y0.G0_2;
import app.chat2.Logger2;
import q1.c_2;

public final class UnitConverters {
    public static int roundToPx(float dp, c_2 density) {
        float px = density.c0(dp);
        // Float.isInfinite is true for both signs, so either infinity returns Integer.MAX_VALUE.
        return Float.isInfinite(px) ? Integer.MAX_VALUE : l0.h0_2.h(px);
    }

    public static long toDpSize(long size, c_2 density) {
        int ignored = H0.g_2.d;
        long dpSize;
        // A size equal to H0.g_2.c skips conversion and yields q1.g_2.c; toSize does the same in
        // the other direction.
        if (size != H0.g_2.c) {
            dpSize = com.google.gson.internal.d_2.c(density.T(H0.g_2.d(size)), density.T(H0.g_2.b(size)));
        } else {
            int ignoredUnspecified = q1.g_2.d;
            dpSize = q1.g_2.c;
        }
        return dpSize;
    }

    public static float spToPx(long textUnit, c_2 density) {
        if (!q1.m_2.a(q1.l_2.b(textUnit), 4294967296L)) {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        float value = q1.l_2.c(textUnit);
        // pxToSp divides by this same product. With getDensity() 2 and X() 1.5, a value of 10
        // gives 30 here, and 30 gives 10 back there.
        float scaled = density.X() * value;
        return density.getDensity() * scaled;
    }

    public static long toSize(long dpSize, c_2 density) {
        int ignored = q1.g_2.d;
        long size;
        if (dpSize != q1.g_2.c) {
            size = Bb.b_2.a(density.c0(q1.g_2.b(dpSize)), density.c0(q1.g_2.a(dpSize)));
        } else {
            int ignoredUnspecified = H0.g_2.d;
            size = H0.g_2.c;
        }
        return size;
    }

    public static long pxToSp(float px, c_2 density) {
        float fontScale = density.X();
        return G0_2.u(px / (density.getDensity() * fontScale), 4294967296L);
    }

    /**
     * Codes 1 to 3 map to themselves and 4 maps to -1. Any other value reaches throw null, which
     * throws NullPointerException.
     */
    public static int mapCode(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 4) {
            return -1;
        }
        throw null;
    }

    public static void logWithError(String message, Throwable error, int level, String tag) {
        // The error's string form follows the message with no separator, and a null error appends
        // "null".
        Logger2.log(level, tag, new StringBuilder(message).append(error).toString());
    }
}
