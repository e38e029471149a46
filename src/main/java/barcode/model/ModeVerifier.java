/*
 * Accepts only 0, 1 and 2, comparing the value against each candidate in turn; ScanOptions lists
 * this instance in its descriptor array.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class ModeVerifier implements zzel {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    @Override
    public final boolean zza(int value) {
        for(int candidate = 0; candidate <= 2; ++candidate) {
            int matches = value == candidate ? 1 : 0;
            if (matches != 0) {
                return true;
            }
        }

        return false;
    }
}
