/*
 * Accepts an int exactly when TypeMapper.forNumber maps it to non-zero, which are the codes
 * BarcodeResult.getType returns without its fallback to 1.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

import app.data.TypeMapper;

public final class TypeVerifier implements zzel {
    public static final TypeVerifier INSTANCE = new TypeVerifier();

    @Override
    public final boolean zza(int type) {
        return TypeMapper.forNumber(type) != 0;
    }
}
