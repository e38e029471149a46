package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.J0_2;

import app.data.TypeMapper;

public final class TypeVerifier implements J0_2 {
    public static final TypeVerifier INSTANCE = new TypeVerifier();

    @Override
    public final boolean g(int type) {
        return TypeMapper.forNumber(type) != 0;
    }
}
