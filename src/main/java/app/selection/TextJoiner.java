/*
 * Concatenates three strings, and feeds four booleans into a ComposerImpl before building a
 * FlagSet from it.
 */
package app.selection;

import runtime.ComposerImpl;
import runtime.FlagSet;

public final class TextJoiner {
    public static String concat3(String string1, String string2, String string3) {
        // For example, "x", "y", "z" give "xyz".
        StringBuilder stringBuilder = new StringBuilder(string1);
        stringBuilder.append(string2);
        stringBuilder.append(string3);
        return stringBuilder.toString();
    }

    public static FlagSet applyFlagsAndBuild(ComposerImpl composerImpl, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        // The flags are applied in parameter order, flag1 first, and build is called only after
        // all four.
        composerImpl.applyFlag(flag1);
        composerImpl.applyFlag(flag2);
        composerImpl.applyFlag(flag3);
        composerImpl.applyFlag(flag4);
        return composerImpl.build();
    }
}
