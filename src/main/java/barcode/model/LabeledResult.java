/*
 * Message with two strings, an int code and a boolean, read through getters; getKind turns the int
 * into a value from 1 to 4. Its descriptor array includes ZoneVerifier, which accepts 0 to 3, the
 * same codes getKind maps directly. getDefaultInstance and emptyInstance return the same
 * registered default.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class LabeledResult extends G0_2 implements m1_2 {
    private static final LabeledResult DEFAULT_INSTANCE;

    private int bitField0;
    private boolean score;
    /**
     * Holds the int code that getKind reads.
     */
    private int hasWhiteList;
    private String type = "";
    private String label = "";

    static {
        LabeledResult instance = new LabeledResult();
        DEFAULT_INSTANCE = instance;
        G0_2.m(LabeledResult.class, instance);
    }

    private byte memoizedIsInitialized = 2;

    public static LabeledResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LabeledResult emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(G0_2 instance, int method) {
        Object result;
        switch(method - 1) {
            case 0:
                result = this.memoizedIsInitialized;
                break;
            case 2:
                // ZoneVerifier.INSTANCE sits in this array; the array is rebuilt on each call and
                // the w1_2 always uses DEFAULT_INSTANCE.
                result = new Object[]{"", "", "", ZoneVerifier.INSTANCE, "", ""};
                instance = DEFAULT_INSTANCE;
                result = new w1_2(instance, "", (Object[])result);
                break;
            case 3:
                result = new LabeledResult();
                break;
            case 4:
                result = new com.google.android.gms.internal.mlkit_vision_barcode_bundled.c_2(10, 0);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            default:
                this.memoizedIsInitialized = (byte) (instance != null ? 1 : 0);
                result = null;
        }

        return result;
    }

    /**
     * Returns the field named type; getName returns the one named label.
     */
    public final String getText() {
        return this.type;
    }

    public final String getName() {
        return this.label;
    }

    // Maps the stored number 0..3 to 1..4; anything else becomes 1.
    public final int getKind() {
        int kind;
        // Code 2 matches case 2 and yields 3, while code 7 hits default and yields 0, which the
        // return line turns into 1.
        switch(this.hasWhiteList) {
            case 0:
                kind = 1;
                break;
            case 1:
                kind = 2;
                break;
            case 2:
                kind = 3;
                break;
            case 3:
                kind = 4;
                break;
            default:
                kind = 0;
        }

        return kind == 0 ? 1 : kind;
    }
}
