/*
 * Static wrappers that mark a RenderNode as having overlapping rendering and set system gesture
 * insets on a WindowInsets.Builder; both calls need API level 29.
 */
package render;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderInsetsHelper {
    public static void enableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(true);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
