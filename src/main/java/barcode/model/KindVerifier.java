/*
 * Accepts an int exactly when ModeMapper.forNumber maps it to something other than 0, the same
 * test getModeValue uses for its fallback.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class KindVerifier implements zzel {
    public static final KindVerifier INSTANCE = new KindVerifier();

    @Override
    public final boolean zza(int value) {
        return ModeMapper.forNumber(value) != 0;
    }
}
