package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.J0_2;

public final class ModeVerifier implements J0_2 {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    @Override
    public final boolean g(int value) {
        for(int candidate = 0; candidate <= 2; ++candidate) {
            int matches = value == candidate ? 1 : 0;
            if (matches != 0) {
                return true;
            }
        }

        return false;
    }
}
