/*
 * Adds two surface configs, each built from a type and size pair, to a surface combination in
 * argument order.
 */
package app.camera;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

public final class StreamPairAdder {

    /**
     * Arguments run type, size, target, type, size; swapping the two pairs changes the order in
     * which the combination receives them.
     */
    public static void addStreamPair(
            SurfaceConfig.ConfigType type1,
            SurfaceConfig.ConfigSize format1,
            SurfaceCombination target,
            SurfaceConfig.ConfigType type2,
            SurfaceConfig.ConfigSize format2) {
        SurfaceConfig first = SurfaceConfig.create(type1, format1);
        SurfaceConfig second = SurfaceConfig.create(type2, format2);
        target.addSurfaceConfig(first);
        target.addSurfaceConfig(second);
    }

}
