/*
 * Message with a message string and a details list, both given starting values in the constructor.
 * It has a u dispatch whose descriptor array refers to FrameOptions.class, and it has no getters.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ErrorInfo extends G0_2 implements m1_2 {
    private static final ErrorInfo DEFAULT_INSTANCE;
    private int bitField0;
    private String message;
    private N0_2 details;

    static {
        ErrorInfo instance = new ErrorInfo();
        DEFAULT_INSTANCE = instance;
        G0_2.m(ErrorInfo.class, instance);
    }

    public ErrorInfo() {
        N0_2 values = v1_2.n;
        this.message = "";
        this.details = values;
    }

    public static ErrorInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(G0_2 instance, int method) {
        // Unlike the sibling messages there is no memo field: method 1 always returns the byte 1,
        // method 2 returns null without recording anything, and numbers outside 1 to 6 also return
        // null.
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] types = new Object[]{"", "", "", FrameOptions.class};
                instance = DEFAULT_INSTANCE;
                return new w1_2(instance, "", types);
            case 3:
                return new ErrorInfo();
            case 4:
                // The builder request returns a c_2 built with 11 and 0 rather than a builder
                // class from this package.
                return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.c_2(11, 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
