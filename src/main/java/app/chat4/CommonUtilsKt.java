package app.chat4;

import java.io.EOFException;

public class CommonUtilsKt {
    public static M0.c_2 defaultInstance;


    // Formats the bytes in [start, limit) as space-separated two-digit hex values
    public static String toHexString(byte[] bytes, int start, int limit) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < limit; i++) {
            // Example: bytes {0x0a, (byte) 0xff} over [0, 2) give "0a ff " with a trailing space.
            // Negative bytes print as two unsigned digits, and an empty range gives "".
            sb.append(String.format("%02x ", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * The conversion is delegated to the target unit's d, so the result is expressed in
     * targetUnit.
     */
    public static final long convertTimeUnit(long duration, pc.c_2 sourceUnit, pc.c_2 targetUnit) {
        gc.l_2.f(sourceUnit, "sourceUnit");
        gc.l_2.f(targetUnit, "targetUnit");
        return targetUnit.d.convert(duration, sourceUnit.d);
    }

    /**
     * Maps a primitive class to its wrapper, for example int to Integer and void to Void.
     * Reference classes are returned unchanged.
     */
    public static final Class<?> getJavaObjectType(mc.b_2 kotlinClass) {
        gc.l_2.f(kotlinClass, "<this>");
        Class<?> javaClass = ((gc.d_2) kotlinClass).a();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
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
            // Unreachable for primitives, since all nine primitive names are listed above.
            default:
                return javaClass;
        }


    }

    public static final boolean isPrintableText(Rc.g_2 source) {
        gc.l_2.f(source, "<this>");

        try {
            // Peek at the first few bytes of the buffer to determine if the data is printable text
            Rc.g_2 buffer = new Rc.g_2();
            // Caps the peek at 64 bytes: a 1000-byte source copies 64, and a 10-byte source copies
            // 10.
            long bytesToPeek = source.e > 64L ? 64L : source.e;
            source.e(0L, bytesToPeek, buffer);

            // Loop through the buffered code points and check for printable characters
            for (int i = 0; i < 16; i++) {
                if (buffer.G()) {
                    break;
                }
                int codePoint = buffer.r0();
                if (Character.isISOControl(codePoint) && !(Character.isWhitespace(codePoint))) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Clears [fromIndex, toIndex) and does nothing when fromIndex >= toIndex. Out-of-range indexes
     * throw.
     */
    public static final void fillNulls(int fromIndex, int toIndex, Object[] a) {
        gc.l_2.f(a, "<this>");
        for (int i = fromIndex; i < toIndex; i++) {
            a[i] = null;
        }
    }

}
