/*
 * Message with key and value strings, both starting empty, read through getters. Its default
 * instance is registered in the static block and exposed by both getDefaultInstance and
 * emptyInstance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class KeyValue extends G0_2 implements m1_2 {
    private static final KeyValue DEFAULT_INSTANCE;

    private int bitField0;
    private String key = "";
    private String value = "";

    public static KeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        KeyValue instance = new KeyValue();
        DEFAULT_INSTANCE = instance;
        G0_2.m(KeyValue.class, instance);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    public final Object u(G0_2 instance, int method) {
        // Same mapping as the sibling classes, written as a switch expression: method - 1 of 0, 2,
        // 3, 4 and 5 gives the memo byte, a w1_2 from DEFAULT_INSTANCE, a new KeyValue, a new
        // N1_2(6, 0) and the default; method 2 and anything else run default.
        Object result = switch (method - 1) {
            case 0 -> this.memoizedIsInitialized;
            case 2 -> {
                Object[] types = new Object[]{"", "", ""};
                instance = DEFAULT_INSTANCE;
                yield new w1_2(instance, "", types);
            }
            case 3 -> new KeyValue();
            case 4 -> new N1_2(6, 0);
            case 5 -> DEFAULT_INSTANCE;
            default -> {
                this.memoizedIsInitialized = (byte) (instance != null ? 1 : 0);
                yield null;
            }
        };

        return result;
    }

    public static KeyValue emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
