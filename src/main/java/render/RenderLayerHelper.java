/*
 * Turns off forced compositing on a RenderNode, passing a null paint.
 */
package render;

import android.graphics.RenderNode;

public final class RenderLayerHelper {
    public static void disableCompositingLayer(RenderNode node) {
        node.setUseCompositingLayer(false, null);
    }
}
