/*
 * Message with integer width and height. The static setters write a field and set its presence bit
 * in bitField0, bit 1 for width and bit 2 for height. The getters return the raw values whether or
 * not the bit is set. A shared default instance backs getDefaultInstance, newBuilder and the u
 * dispatch.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class Dimensions extends G0_2 implements m1_2 {
    private static final Dimensions DEFAULT_INSTANCE;
    private int bitField0;
    private int width;
    private int height;

    static {
        Dimensions instance = new Dimensions();
        DEFAULT_INSTANCE = instance;
        G0_2.m(Dimensions.class, instance);
    }

    private byte memoizedIsInitialized = 2;

    /**
     * Takes the value first and the message second; ORs in bit 1 before storing width, so calling
     * it twice keeps the bit set and the last value wins.
     */
    public static void setWidth(int width, Dimensions dims) {
        int n = dims.bitField0 | 1;
        dims.bitField0 = n;
        dims.width = width;
    }

    /**
     * Same pattern as setWidth with bit 2; after both setters bitField0 is 3.
     */
    public static void setHeight(int height, Dimensions dims) {
        dims.bitField0 |= 2;
        dims.height = height;
    }


    /**
     * The cast requires DEFAULT_INSTANCE.h() to return a DimensionsBuilder; any other type throws
     * ClassCastException.
     */
    public static DimensionsBuilder newBuilder() {
        return (DimensionsBuilder) DEFAULT_INSTANCE.h();
    }

    public static Dimensions getDefaultInstance() {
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
                result = new Object[]{"", "", ""};
                instance = DEFAULT_INSTANCE;
                result = new w1_2(instance, "", (Object[])result);
                break;
            case 3:
                result = new Dimensions();
                break;
            case 4:
                result = new DimensionsBuilder(DEFAULT_INSTANCE);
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

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
