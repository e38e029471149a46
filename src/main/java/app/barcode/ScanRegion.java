/*
 * Holds one region: four int edges and two float lists. Only left and top have setters, and they
 * mark bits 1 and 2 in bitField0. Each add method appends a float to its own list. Before
 * appending, it replaces the current list with a new A0_2 copy whenever that list's d flag is
 * false. u serves the default instance, fresh instances and builders.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.A0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.K0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

import java.util.Arrays;
import java.util.List;

public final class ScanRegion extends G0_2 implements m1_2 {
    private static final ScanRegion defaultInstance;
    private int bitField0;
    private int bottom_;
    private K0_2 horizontalValues_;
    private int left_;
    private int right_;
    private int top_;
    /**
     * Both lists start as the very same A0_2.n object. While that object's d flag is false, the
     * first add to either list copies it, so the two lists separate from then on.
     */
    private K0_2 verticalValues_ = horizontalValues_ = A0_2.n;

    static {
        ScanRegion instance = new ScanRegion();
        defaultInstance = instance;
        G0_2.m(ScanRegion.class, instance);
    }

    public static void setLeft(ScanRegion scanRegion, int i) {
        scanRegion.bitField0 |= 1;
        scanRegion.left_ = i;
    }

    public static void setTop(ScanRegion scanRegion, int i) {
        scanRegion.bitField0 |= 2;
        scanRegion.top_ = i;
    }

    /**
     * The copy's capacity is 10 for an empty list and twice the size otherwise; for example, 3
     * values give room for 6. The method throws IllegalArgumentException if that capacity is below
     * floats.k. The copy keeps floats.k and the old array contents, and j then appends f to
     * whichever list the field now holds.
     */
    public static void addHorizontalValue(ScanRegion scanRegion, float f) {
        List values = scanRegion.horizontalValues_;
        if (!((c0_2) values).d) {
            // Replace the immutable list with a larger mutable copy.
            int size = values.size();
            int capacity = size == 0 ? 10 : size + size;
            A0_2 floats = (A0_2) values;
            if (capacity < floats.k) {
                throw new IllegalArgumentException();
            }
            float[] copy = Arrays.copyOf(floats.e, capacity);
            scanRegion.horizontalValues_ = new A0_2(floats.k, true, copy);
        }
        ((A0_2) scanRegion.horizontalValues_).j(f);
    }

    /**
     * Works the same way as addHorizontalValue, but on verticalValues_, with the same capacity
     * rule and exception.
     */
    public static void addVerticalValue(ScanRegion scanRegion, float f) {
        List values = scanRegion.verticalValues_;
        if (!((c0_2) values).d) {
            // Replace the immutable list with a larger mutable copy.
            int size = values.size();
            int capacity = size == 0 ? 10 : size + size;
            A0_2 floats = (A0_2) values;
            if (capacity < floats.k) {
                throw new IllegalArgumentException();
            }
            float[] copy = Arrays.copyOf(floats.e, capacity);
            scanRegion.verticalValues_ = new A0_2(floats.k, true, copy);
        }
        ((A0_2) scanRegion.verticalValues_).j(f);
    }

    public static ScanRegionBuilder newBuilder() {
        return (ScanRegionBuilder) defaultInstance.h();
    }

    public static ScanRegion getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Uses the same request-code mapping as the other messages, with a seven-entry array at index
     * 2.
     */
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
                    return new ScanRegionBuilder(defaultInstance);
                }
                return new ScanRegion();
            }
            Object[] objects = {"", "", "", "", "", "", ""};
            return new w1_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
