/*
 * Holds a header, four N0_2 lists and three strings, with one shared default instance that is
 * registered with G0_2 at class load. Getters return fields directly, except getHeader, which
 * substitutes V_2.v() when no header is set. u returns a different object for each type value: the
 * stored init byte, a w1_2 built over the default instance, a new instance, an a_2, or the default
 * instance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.U_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeBundle extends G0_2 implements m1_2 {
    private static final BarcodeBundle defaultInstance;

    private int bitField;
    private V_2 header;
    private N0_2 points;
    private N0_2 corners;
    private N0_2 boundingPoints;
    private N0_2 landmarks;
    private String code;
    private String rawValue;
    private String errorMessage;
    private byte memoizedInit;

    static {
        // The instance is stored in defaultInstance before G0_2.m receives it, so the registered
        // object is the one getDefaultInstance and getSharedInstance return.
        BarcodeBundle instance = new BarcodeBundle();
        defaultInstance = instance;
        G0_2.m(BarcodeBundle.class, instance);
    }

    public BarcodeBundle() {
        // All four lists start as the same v1_2.n object and the strings as "", so only header can
        // be null on a fresh instance.
        N0_2 emptyList = v1_2.n;
        this.points = emptyList;
        this.corners = emptyList;
        this.boundingPoints = emptyList;
        this.landmarks = emptyList;
        this.code = "";
        this.rawValue = "";
        this.errorMessage = "";
        // The starting value 2 differs from the 0 or 1 that u later stores.
        this.memoizedInit = 2;
    }

    public final N0_2 getLandmarks() { return this.landmarks; }
    public final N0_2 getCorners() { return this.corners; }
    public final N0_2 getPoints() { return this.points; }
    public final N0_2 getBoundingPoints() { return this.boundingPoints; }

    public static BarcodeBundle getDefaultInstance() { return defaultInstance; }
    public static BarcodeBundle getSharedInstance() { return defaultInstance; }

    @Override
    public final Object u(G0_2 method, int type) {
        // Subtracting 1 maps type 1 to case 0; type 2 and any value outside 1 to 6 store a byte, 1
        // when method is non-null and 0 when it is null, and return null.
        switch (type - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInit);
            case 1:
            default:
                this.memoizedInit = method == null ? 0 : (byte) 1;
                return null;
            case 2: {
                Object[] infoFields = {
                        "", "", "", "",
                        "", Y_2.class, "", FormatInfo.class,
                        "", "", U_2.class, ""
                };
                return new w1_2(defaultInstance, "", infoFields);
            }
            case 3:
                return new BarcodeBundle();
            case 4:
                return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.a_2(11, 0);
            case 5:
                return defaultInstance;
        }
    }

    public final V_2 getHeader() {
        V_2 wrapper = this.header;
        return wrapper == null ? V_2.v() : wrapper;
    }

    public final String getCode() { return this.code; }
    public final String getRawValue() { return this.rawValue; }
}
