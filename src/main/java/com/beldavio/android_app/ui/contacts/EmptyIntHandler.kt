package com.beldavio.android_app.ui.contacts

/**
 * Default for GaldeRiaContent's onFlagClick. Ignores the number.
 */
object EmptyIntHandler : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
