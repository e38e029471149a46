/*
 * Static helpers that pass through an index from 1 to 4, and build a string that alternates two
 * strings with two ints.
 */
package app.selection;

public final class TextBuilder {
    // Returns the value unchanged for 1 to 4; any other value throws a NullPointerException.
    public static int validateIndex(int i) {
        int resultIndex;
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    resultIndex = 3;
                } else {
                    if (i != 4) {
                        throw null;
                    }
                    resultIndex = 4;
                }
            } else {
                resultIndex = 2;
            }
        } else {
            resultIndex = 1;
        }
        return resultIndex;
    }

    /**
     * Appends the parts in argument order, so ("a", 1, "b", 2) gives "a1b2". A null string1 makes
     * the StringBuilder constructor throw.
     */
    public static String joinMixed(String string1, int num1, String string2, int num2) {
        StringBuilder stringBuilder = new StringBuilder(string1);
        stringBuilder.append(num1);
        stringBuilder.append(string2);
        stringBuilder.append(num2);
        return stringBuilder.toString();
    }
}
