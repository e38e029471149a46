/*
 * Holds an int format and three strings, with a shared default instance registered with G0_2 at
 * class load. getFormatType converts format into a value from 1 to 3. The field array given to
 * w1_2 includes StatusVerifier.INSTANCE, which accepts exactly the format values 0, 1 and 2 that
 * getFormatType maps explicitly.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class FormatInfo extends G0_2 implements m1_2 {
    private static final FormatInfo defaultInstance;

    private int bitField;
    private int format;
    private String text = "";
    private String rawText = "";
    private String code = "";

    static {
        FormatInfo instance = new FormatInfo();
        defaultInstance = instance;
        G0_2.m(FormatInfo.class, instance);
    }

    // Maps the stored value to a 1-based type; unknown values fall back to 1.
    public final int getFormatType() {
        int type;
        // Format 0 gives 1, 1 gives 2 and 2 gives 3; a value such as 5 or -1 reaches default,
        // yields 0 and is returned as 1, so 0 and unknown values map alike.
        switch (this.format) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            default:
                type = 0;
        }
        return type == 0 ? 1 : type;
    }

    public static FormatInfo getDefaultInstance() { return defaultInstance; }
    public static FormatInfo getSharedInstance() { return defaultInstance; }

    @Override
    public final Object u(G0_2 method, int type) {
        // Type 1 always returns 1 and type 2 stores nothing; type 5 creates a new c_2(12, 0) on
        // each call.
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2: {
                Object[] infoFields = {"", "", StatusVerifier.INSTANCE, "", "", ""};
                return new w1_2(defaultInstance, "", infoFields);
            }
            case 3:
                return new FormatInfo();
            case 4:
                return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.c_2(12, 0);
            case 5:
                return defaultInstance;
        }
    }

    public final String getText() { return this.text; }
    public final String getCode() { return this.code; }
    public final String getRawText() { return this.rawText; }
}
