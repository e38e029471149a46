/*
 * Builder for BarcodeDetectorOptions. The no-argument constructor starts from the shared default
 * instance, and the other starts from whatever instance it is handed, as u does when it passes the
 * default instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.C0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;

public final class BarcodeDetectorOptionsBuilder extends C0_2<BarcodeDetectorOptions, BarcodeDetectorOptionsBuilder> implements m1_2 {
    public BarcodeDetectorOptionsBuilder() {
        super(BarcodeDetectorOptions.getDefaultInstance());
    }

    public BarcodeDetectorOptionsBuilder(G0_2 instance) {
        super(instance);
    }
}
