/*
 * Accepts only 0 to 3, checking each candidate in turn. LabeledResult's descriptor lists this
 * instance, and these are the codes LabeledResult.getKind maps directly.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class ZoneVerifier implements zzel {
    public static final ZoneVerifier INSTANCE = new ZoneVerifier();

    @Override
    public final boolean zza(int value) {
        for(int candidate = 0; candidate <= 3; ++candidate) {
            int matches = value == candidate ? 1 : 0;
            if (matches != 0) {
                return true;
            }
        }

        return false;
    }
}
