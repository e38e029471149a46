package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.J0_2;

public final class KindVerifier implements J0_2 {
    public static final KindVerifier INSTANCE = new KindVerifier();

    @Override
    public final boolean g(int value) {
        return ModeMapper.forNumber(value) != 0;
    }
}
