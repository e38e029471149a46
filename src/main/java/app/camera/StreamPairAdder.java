package app.camera;

import camerabase.SurfaceSpec;
import camerabase.SurfaceSpecCombination;

public final class StreamPairAdder {

    /**
     * Appends two specs to target in argument order: first type1/format1, then type2/format2.
     */
    public static void addStreamPair(
            SurfaceSpec.Type type1,
            SurfaceSpec.SizeKind format1,
            SurfaceSpecCombination target,
            SurfaceSpec.Type type2,
            SurfaceSpec.SizeKind format2) {
        SurfaceSpec first = SurfaceSpec.create(type1, format1);
        SurfaceSpec second = SurfaceSpec.create(type2, format2);
        target.add(first);
        target.add(second);
    }

}
