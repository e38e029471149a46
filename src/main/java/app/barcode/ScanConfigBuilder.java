/*
 * Builder for ScanConfig. With no argument it starts from the shared default instance, and
 * otherwise from the given instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.C0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;

public final class ScanConfigBuilder extends C0_2 implements m1_2 {
    public ScanConfigBuilder() {
        super(ScanConfig.getDefaultInstance());
    }

    public ScanConfigBuilder(G0_2 instance) {
        super(instance);
    }
}
