/*
 * Holds scan settings: sizes, counts, thresholds, a label list, a model name and bytes, a tracker
 * and a ScanRegions set. Starting values come from field initializers, so the default instance
 * that the static block builds and registers with G0_2.m carries them as well. Only the regions
 * and model bytes have setters here, and each marks its own bit in bitField0. u serves the default
 * instance, fresh instances and builders.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.A0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.K0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ScanConfig extends G0_2 implements m1_2 {
    private static final ScanConfig defaultInstance;
    private int batchSize_ = 2;
    private int bitField0;
    private int inputSize_ = 320;
    /**
     * labels_ and modelBytes_ start as the shared A0_2.n and m0_2.e objects rather than new ones.
     */
    private K0_2 labels_ = A0_2.n;
    private int maxResults_ = 10;
    private int mode_ = 1;
    private String modelName_ = "";
    /**
     * tracker_ and regions_ have no initializer, so they hold null until set; regions_ is set
     * through setRegions.
     */
    private c2_2 tracker_;
    private m0_2 modelBytes_ = m0_2.e;
    private float scoreThreshold_ = 0.5f;
    private float iouThreshold_ = 0.05f;
    private int threadCount_ = 4;
    private ScanRegions regions_;

    static {
        ScanConfig instance = new ScanConfig();
        defaultInstance = instance;
        G0_2.m(ScanConfig.class, instance);
    }

    public static void setRegions(ScanConfig scanConfig, ScanRegions scanRegions) {
        scanConfig.regions_ = scanRegions;
        scanConfig.bitField0 |= 32;
    }

    /**
     * getClass() runs first, so a null argument throws NullPointerException before bit 2 is set.
     */
    public static void setModelBytes(ScanConfig scanConfig, m0_2 modelBytes) {
        modelBytes.getClass();
        scanConfig.bitField0 |= 2;
        scanConfig.modelBytes_ = modelBytes;
    }

    public static ScanConfigBuilder newBuilder() {
        return (ScanConfigBuilder) defaultInstance.h();
    }

    public static ScanConfig getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Uses the same request-code mapping as the other messages, with a thirteen-entry array at
     * index 2.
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
                    return new ScanConfigBuilder(defaultInstance);
                }
                return new ScanConfig();
            }
            Object[] objects = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
            return new w1_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
