/*
 * Message with value and label strings, both starting empty, plus a registered default instance
 * returned by getDefaultInstance, emptyInstance and u for method 6.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ValueLabel extends G0_2 implements m1_2 {
    private static final ValueLabel DEFAULT_INSTANCE;

    private int bitField0;
    private String value = "";
    private String label = "";

    public static ValueLabel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ValueLabel instance = new ValueLabel();
        DEFAULT_INSTANCE = instance;
        G0_2.m(ValueLabel.class, instance);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    public final Object u(G0_2 instance, int method) {
        Object result;
        // method - 1 of 0, 2, 3, 4 and 5 gives the memo byte, a w1_2 built from DEFAULT_INSTANCE,
        // a new ValueLabel, an a_2(10, 0) and the default; method 2 and other numbers reach
        // default, which stores 1 or 0 depending on whether instance is null and returns null.
        switch(method - 1) {
            case 0:
                result = this.memoizedIsInitialized;
                break;
            case 2:
                result = new Object[]{"", "", ""};
                instance = DEFAULT_INSTANCE;
                result = new w1_2(instance, "", (Object[])result);
                break;
            case 3:
                result = new ValueLabel();
                break;
            case 4:
                result = new com.google.android.gms.internal.mlkit_vision_barcode_bundled.a_2(10, 0);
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
     * Same object as getDefaultInstance; BarcodeResult.getValueLabel uses this one as its
     * fallback.
     */
    public static ValueLabel emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getLabel() {
        return this.label;
    }
}
