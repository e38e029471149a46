/*
 * Message holding two doubles, x and y, read through plain getters. A single default instance is
 * created and registered in the static block, and it is returned by both static accessors and by u
 * for method 6.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class CoordinatePair extends G0_2 implements m1_2 {
    private static final CoordinatePair DEFAULT_INSTANCE;

    private int bitField0;
    private double x;
    private double y;

    static {
        CoordinatePair instance = new CoordinatePair();
        DEFAULT_INSTANCE = instance;
        G0_2.m(CoordinatePair.class, instance);
    }

    private byte memoizedIsInitialized = 2;

    public static CoordinatePair emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(G0_2 instance, int method) {
        Object result;
        // Switching on method - 1 makes cases 0, 2, 3, 4 and 5 match methods 1, 3, 4, 5 and 6;
        // method 2 falls to default, which records 1 or 0 from instance and returns null.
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
                result = new CoordinatePair();
                break;
            case 4:
                // DefaultMessageBuilder(0) starts from CoordinatePair.emptyInstance, since 0 is
                // neither 1 nor 2.
                result = new DefaultMessageBuilder(0);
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

    public static CoordinatePair getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }
}
