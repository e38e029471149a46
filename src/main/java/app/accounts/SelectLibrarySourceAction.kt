/*
 * Reports the library as the chosen image source to the callback.
 */
package app.accounts

import app.dialog.ImageSourceType as SourceType

class SelectLibrarySourceAction(private val onSourceSelected: (SourceType) -> Unit) :
  () -> Unit {
  override fun invoke() {
    onSourceSelected(SourceType.LIBRARY)
  }
}
