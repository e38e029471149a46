/*
 * Reports no image source as the choice to the given callback.
 */
package app.accounts

import app.dialog.ImageSourceType as SourceType

class SelectNoSourceAction(private val onSourceSelected: (SourceType) -> Unit) : () -> Unit {
  override fun invoke() {
    onSourceSelected(SourceType.NONE)
  }
}
