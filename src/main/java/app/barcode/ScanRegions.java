/*
 * Holds an ordered list of ScanRegion entries. addRegions appends one, first swapping the list for
 * the result of s(capacity) whenever b() reports false. The static block builds the default
 * instance once and registers it with G0_2.m. u serves that instance, fresh instances and
 * builders, and at index 2 it passes ScanRegion.class in its array.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ScanRegions extends G0_2 implements m1_2 {
    private static final ScanRegions defaultInstance;
    private N0_2 regions_ = v1_2.n;

    static {
        ScanRegions instance = new ScanRegions();
        defaultInstance = instance;
        G0_2.m(ScanRegions.class, instance);
    }

    /**
     * The capacity passed to s is 10 for an empty list and double the size otherwise; for example,
     * 5 regions ask for 10. The new list replaces the field before add runs, so the append lands
     * in it.
     */
    public static void addRegions(ScanRegions scanRegions, ScanRegion scanRegion) {
        N0_2 regions = scanRegions.regions_;
        if (!regions.b()) {
            int size = regions.size();
            scanRegions.regions_ = regions.s(size == 0 ? 10 : size + size);
        }
        scanRegions.regions_.add(scanRegion);
    }

    public static ScanRegionsBuilder newBuilder() {
        return (ScanRegionsBuilder) defaultInstance.h();
    }

    public static ScanRegions getDefaultInstance() {
        return defaultInstance;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2
    public final Object u(G0_2 message, int i) {
        int index = i - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new ScanRegionsBuilder(defaultInstance);
                }
                return new ScanRegions();
            }
            Object[] objects = {"", ScanRegion.class};
            return new w1_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
