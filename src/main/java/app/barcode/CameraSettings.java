/*
 * Holds camera-side settings: four floats, a name, a tag, an int zoomMode and two m0_2 data
 * values. The constructor sets fixed starting values. The static block builds one instance as the
 * shared default and registers it with G0_2.m. The two static data setters reject null and record
 * the field they set in bitField0. u serves the default instance, fresh instances and builders.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class CameraSettings extends G0_2 implements m1_2 {
    private static final CameraSettings defaultInstance;
    private int bitField0;
    private float exposure_;
    private float focus_;
    private float maxAspect_;
    private float minAspect_;
    private String name_;
    private int zoomMode_;
    private m0_2 previewData_;
    private String tag_ = "";
    private m0_2 overlayData_;

    static {
        CameraSettings instance = new CameraSettings();
        defaultInstance = instance;
        G0_2.m(CameraSettings.class, instance);
    }

    /**
     * previewData_ and overlayData_ both start as the same m0_2.e object, and the cast fails with
     * ClassCastException unless that object is an l0_2. The other starting values are 0.25 for
     * both aspect bounds, 0.5 for focus, 0.85 for exposure and 1 for zoomMode.
     */
    public CameraSettings() {
        l0_2 empty = (l0_2) (this.previewData_ = m0_2.e);
        this.name_ = "";
        this.overlayData_ = empty;
        this.minAspect_ = 0.25f;
        this.maxAspect_ = 0.25f;
        this.focus_ = 0.5f;
        this.exposure_ = 0.85f;
        this.zoomMode_ = 1;
    }

    /**
     * getClass() throws NullPointerException on null before bit 2 is set, so a null argument
     * leaves the settings unchanged.
     */
    public static void setPreviewData(CameraSettings cameraSettings, m0_2 previewData) {
        previewData.getClass();
        cameraSettings.bitField0 |= 2;
        cameraSettings.previewData_ = previewData;
    }

    /**
     * Uses the same null guard as setPreviewData, but records bit 8.
     */
    public static void setOverlayData(CameraSettings cameraSettings, m0_2 overlayData) {
        overlayData.getClass();
        cameraSettings.bitField0 |= 8;
        cameraSettings.overlayData_ = overlayData;
    }

    public static CameraSettingsBuilder newBuilder() {
        return (CameraSettingsBuilder) defaultInstance.h();
    }

    public static CameraSettings getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Uses the same request-code mapping as the other messages, with a ten-entry array at index 2.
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
                    return new CameraSettingsBuilder(defaultInstance);
                }
                return new CameraSettings();
            }
            Object[] objects = {"", "", "", "", "", "", "", "", "", ""};
            return new w1_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
