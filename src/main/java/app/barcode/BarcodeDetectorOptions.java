/*
 * Holds detector options made of two nested parts, a ScanConfig and a CameraSettings. Each part
 * has a static setter that stores it and sets its own bit in bitField0: 1 for the scan config, 2
 * for the camera settings. The static block builds one shared default instance and registers it
 * with G0_2.m. newBuilder and getDefaultInstance both start from that instance, and u hands out
 * objects for an int request code.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeDetectorOptions extends G0_2<BarcodeDetectorOptions, BarcodeDetectorOptionsBuilder> implements m1_2 {
    private static final BarcodeDetectorOptions defaultInstance;
    private int bitField0;
    private ScanConfig scanConfig_;
    private CameraSettings cameraSettings_;

    static {
        BarcodeDetectorOptions instance = new BarcodeDetectorOptions();
        defaultInstance = instance;
        G0_2.m(BarcodeDetectorOptions.class, instance);
    }

    public static BarcodeDetectorOptionsBuilder newBuilder() {
        return (BarcodeDetectorOptionsBuilder) defaultInstance.h();
    }

    public static BarcodeDetectorOptions getDefaultInstance() {
        return defaultInstance;
    }

    public static void setScanConfig(BarcodeDetectorOptions barcodeDetectorOptions, ScanConfig scanConfig) {
        barcodeDetectorOptions.scanConfig_ = scanConfig;
        barcodeDetectorOptions.bitField0 |= 1;
    }

    public static void setCameraSettings(BarcodeDetectorOptions barcodeDetectorOptions, CameraSettings cameraSettings) {
        barcodeDetectorOptions.cameraSettings_ = cameraSettings;
        barcodeDetectorOptions.bitField0 |= 2;
    }

    /**
     * Shifts the code down by one and chooses by the result. 0 gives the byte 1, and 2 gives a
     * w1_2 built over the default instance and a three-entry array. 3 gives a fresh instance, 4 a
     * builder seeded with the default instance, and 5 the default instance itself. Any other
     * value, including index 1, gives null. For example, i = 5 gives index 4 and so a new builder.
     */
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2
    public final Object u(G0_2 message, int i) {
        int index = i - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new BarcodeDetectorOptionsBuilder(defaultInstance);
                }
                return new BarcodeDetectorOptions();
            }
            Object[] objects = {"", "", ""};
            return new w1_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
