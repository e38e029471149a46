/*
 * Accepts only the codes 0, 1 and 2 and rejects every other int, including negatives.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class StatusVerifier implements zzel {
    public static final StatusVerifier INSTANCE = new StatusVerifier();

    @Override
    public final boolean zza(int code) {
        return code == 0 || code == 1 || code == 2;
    }
}
