/*
 * Groups standalone static helpers: a hex dump of a byte range, a duration unit conversion,
 * mapping a Kotlin class to its boxed Java class, a printable-text check on an okio Buffer, and
 * clearing an array range to null. The methods share no state and can be called in any order.
 */
package app.chat4;

import java.io.EOFException;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.time.DurationUnit;
import okio.Buffer;

public class CommonUtilsKt {
    public static ImageVector defaultInstance;


    // Formats the bytes in [start, limit) as space-separated two-digit hex values
    public static String toHexString(byte[] bytes, int start, int limit) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < limit; i++) {
            // Each byte's hex digits are followed by a space, so {0x0A, (byte)0xFF} gives "0a ff "
            // with a trailing space. A negative byte prints as two digits because Formatter adds
            // 256. An empty range returns "".
            sb.append(String.format("%02x ", bytes[i]));
        }
        return sb.toString();
    }

    public static final long convertTimeUnit(long duration, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // This delegates to java.util.concurrent.TimeUnit.convert, which truncates toward zero and
        // saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow. For example, 1500
        // milliseconds becomes 1 second.
        return targetUnit.getTimeUnit$kotlin_stdlib().convert(duration, sourceUnit.getTimeUnit$kotlin_stdlib());
    }

    public static final Class<?> getJavaObjectType(KClass kotlinClass) {
        Intrinsics.checkNotNullParameter(kotlinClass, "<this>");
        // The cast throws ClassCastException for a KClass that is not backed by a Java class
        // container.
        Class<?> javaClass = ((ClassBasedDeclarationContainer) kotlinClass).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        // A primitive class's name is its keyword. For example, Int::class gives "int", which maps
        // to Integer.class. Reference types returned above unchanged.
        String name = javaClass.getName();
        switch (name) {
            case "boolean":
                return Boolean.class;
            case "char":
                return Character.class;
            case "byte":
                return Byte.class;
            case "short":
                return Short.class;
            case "int":
                return Integer.class;
            case "float":
                return Float.class;
            case "long":
                return Long.class;
            case "double":
                return Double.class;
            case "void":
                return Void.class;
            default:
                return javaClass;
        }


    }

    public static final boolean isPrintableText(Buffer source) {
        Intrinsics.checkNotNullParameter(source, "<this>");

        try {
            // Peek at the first few bytes of the buffer to determine if the data is printable text
            Buffer buffer = new Buffer();
            // At most 64 bytes are copied into a separate buffer, so the source keeps its contents
            // and read position.
            long bytesToPeek = source.size() > 64L ? 64L : source.size();
            source.copyTo(buffer, 0L, bytesToPeek);

            // Loop through the buffered code points and check for printable characters
            for (int i = 0; i < 16; i++) {
                if (buffer.exhausted()) {
                    break;
                }
                int codePoint = buffer.readUtf8CodePoint();
                // Tabs, newlines and other whitespace controls are allowed. A NUL byte, for
                // example, makes the check fail. An empty source reads no code points and returns
                // true.
                if (Character.isISOControl(codePoint) && !(Character.isWhitespace(codePoint))) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            // readUtf8CodePoint throws EOFException when a multi-byte sequence is cut off at the
            // end of the copied bytes, and that case counts as not printable.
            return false;
        }
    }

    /**
     * The array comes last. The range is half-open, so fillNulls(1, 3, a) clears a[1] and a[2].
     * Indexes outside the array throw ArrayIndexOutOfBoundsException.
     */
    public static final void fillNulls(int fromIndex, int toIndex, Object[] a) {
        Intrinsics.checkNotNullParameter(a, "<this>");
        for (int i = fromIndex; i < toIndex; i++) {
            a[i] = null;
        }
    }

}
