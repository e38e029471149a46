package targets

import android.graphics.drawable.Drawable

/**
 * Implemented by anything that can be handed a Drawable to show.
 */
interface DrawableTarget {

  /** Receives the [Drawable] for this target. */
  fun setDrawable(drawable: Drawable)
}
