/*
 * Holds several independent static helpers next to the injector that
 * MeetManagementActivitySubcomponentFactory returns, and that injector's inject only checks the
 * object's type. The helpers cover exceptions, arithmetic, byte encoding, an icon and date
 * formats. The only shared state is the static _filledClose cache: the first getFilledClose call
 * fills it and later calls reuse it. The other static helpers keep no state of their own.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.MeetManagementActivity;
import dagger.android.AndroidInjector;
import java.text.SimpleDateFormat;
import java.util.Locale;
import kotlin.internal.PlatformImplementationsKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class FilledCloseIconHelper implements AndroidInjector {
    public static ImageVector _filledClose;

    public static void addSuppressed(Throwable e, Throwable exception) {
        // The same object is skipped because Throwable.addSuppressed rejects a throwable
        // suppressing itself. Any other pair is attached through the Kotlin platform
        // implementation.
        if (e != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception);
        }
    }

    // Rounds the quotient up, computed in float precision.
    public static final int ceilDiv(int dividend, int divisor) {
        // For example, 7 and 2 give 3.5f, which rounds up to 4, while -7 and 2 give -3. With a
        // zero divisor, 5/0 is infinite and casts to Integer.MAX_VALUE, and 0/0 is NaN and casts
        // to 0.
        return (int) (float) Math.ceil((float) dividend / divisor);
    }

    public static final boolean sameValue(int first, int second) {
        return first == second;
    }

    // 126 is encoded as a single byte, any other value as three big-endian bytes.
    public static byte[] toBytes(int value) {
        if (value == 126) {
            return new byte[]{126};
        }
        // Only the low 24 bits are kept. For example, 300 gives 0x00, 0x01, 0x2C, and -1 gives
        // three 0xFF bytes.
        return new byte[]{(byte) (value >> 16 & 0xff), (byte) (value >> 8 & 0xff), (byte) (value & 0xff)};
    }

    // Builds the "Filled.Close" vector once and caches it.
    public static final ImageVector getFilledClose() {
        ImageVector cached = FilledCloseIconHelper._filledClose;
        if (cached != null) {
            return cached;
        }
        return FilledCloseIconHelper._filledClose = CloseKt.getClose(Icons.Filled.INSTANCE);
    }

    // US-locale date/time format for the given DateFormat style constants (0..3).
    public static SimpleDateFormat getUsDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String datePattern;
        // The date style is resolved first, so a bad date style throws even when the time style is
        // valid. Style 0 gives the longest date pattern and style 3 the shortest.
        if (dateStyle != 0) {
            if (dateStyle != 1) {
                if (dateStyle != 2) {
                    if (dateStyle != 3) {
                        throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
                    }
                    datePattern = "M/d/yy";
                } else {
                    datePattern = "MMM d, yyyy";
                }
            } else {
                datePattern = "MMMM d, yyyy";
            }
        } else {
            datePattern = "EEEE, MMMM d, yyyy";
        }
        StringBuilder withDate = builder.append(datePattern).append(" ");
        String timePattern;
        // Time styles 0 and 1 share the pattern that includes the zone. For example, date style 2
        // with time style 3 gives "MMM d, yyyy h:mm a".
        if (timeStyle != 0 && timeStyle != 1) {
            if (timeStyle != 2) {
                if (timeStyle != 3) {
                    throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
                }
                timePattern = "h:mm a";
            } else {
                timePattern = "h:mm:ss a";
            }
        } else {
            timePattern = "h:mm:ss a z";
        }
        String pattern = withDate.append(timePattern).toString();
        return new SimpleDateFormat(pattern, Locale.US);
    }

    // False for UTF-8 continuation bytes (0x80..0xBF).
    public static boolean isNotContinuationByte(byte b) {
        // Signed values -128 to -65 are the bytes 0x80 to 0xBF. So 0x80 (-128) gives false, while
        // 'A' (65) and 0xC3 (-61) give true.
        return b > -65;
    }

    @Override
    public void inject(Object object) {
        // Only the cast runs, so a wrong type throws ClassCastException and no field is touched.
        MeetManagementActivity activity = (MeetManagementActivity) object;
    }
}
