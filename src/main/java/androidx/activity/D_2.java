/*
 * Concatenates prefix, first, separator, second and suffix in that order into a new StringBuilder,
 * so ("(", 3, ",", 4, ")") gives "(3,4)".
 */
package androidx.activity;

public final class D_2 {
    public static StringBuilder a(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }
}
