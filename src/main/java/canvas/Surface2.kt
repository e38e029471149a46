/*
 * Abstract base fixing width and height; subclasses implement apply on a RenderContext.
 */
package canvas

import render.RenderContext

abstract class Surface2(@JvmField val width: Int, @JvmField val height: Int) {
    abstract fun apply(context: RenderContext)
}
