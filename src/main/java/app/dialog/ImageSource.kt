/*
 * Serializable base for a selectable option: each subclass supplies a key and builds its own row
 * inside a LinearLayout.
 */
package app.dialog

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.Serializable

abstract class ImageSource : Serializable {
    abstract fun getKey(): String

    abstract fun createView(inflater: LayoutInflater, root: LinearLayout): ConstraintLayout
}
