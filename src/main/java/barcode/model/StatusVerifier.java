package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.J0_2;

public final class StatusVerifier implements J0_2 {
    public static final StatusVerifier INSTANCE = new StatusVerifier();

    @Override
    public final boolean g(int code) {
        return code == 0 || code == 1 || code == 2;
    }
}
