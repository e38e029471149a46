/*
 * Constant attribute id arrays; singleAttrs holds only the first entry of attrs.
 */
package app.spans;

public final class AttrIds {
    public static final int[] attrs = {2130969039, 2130969432};
    public static final int[] singleAttrs = {2130969039};
}
