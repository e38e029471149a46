package targets

import android.view.View

/** A [DrawableTarget] that is backed by a [View]. */
interface ViewTarget<out T : View> : DrawableTarget {

  /** The [View] backing this target. */
  val view: T
}
