/*
 * A contact click handler that does nothing; its one shared instance is DepartmentContent's
 * default.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.PhoneableContact

class DefaultOnClick : (PhoneableContact) -> Unit {
  override fun invoke(it: PhoneableContact) {
    // Default implementation does nothing
  }
  companion object {
    val instance = DefaultOnClick()
  }
}
