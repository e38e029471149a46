/*
 * Builder whose starting message depends on the constructor argument: 1 selects ClientInfo's
 * default, 2 selects FrameOptions' default, and any other value, such as the 0 that CoordinatePair
 * passes, selects CoordinatePair's empty instance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.C0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;

public final class DefaultMessageBuilder extends C0_2 implements m1_2 {
    public DefaultMessageBuilder(int i) {
        super(i != 1 ? (i != 2 ? CoordinatePair.emptyInstance() :
                FrameOptions.getDefaultInstance()) : ClientInfo.getDefaultInstance());
    }
}
