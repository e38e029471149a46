/*
 * Static wrappers over two platform calls: one makes a RenderNode named Compose, the other sets
 * stable insets on a WindowInsets.Builder; both need API level 29.
 */
package render;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class ComposeInsetsHelper {
    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
