/*
 * Adapts key events to two optional callbacks. Each event is wrapped in a new KeyEventWrapper and
 * handed to the matching callback, and a callback that is not set yields false.
 */
package app.keyinput

import android.view.KeyEvent
import app.modifier.ModifierChain

class KeyInputHandler : ModifierChain.SessionStateCallbacks, KeyInputListener {

    var onPreKeyEventCallback: ((KeyEventWrapper) -> Boolean)? = null
    var onKeyEventCallback: ((KeyEventWrapper) -> Boolean)? = null

    /**
     * The main callback comes first and the pre callback second. Both are vars, so each event uses
     * whichever callback is set at that moment.
     */
    constructor(
        onKeyEventCallback: ((KeyEventWrapper) -> Boolean)?,
        onPreKeyEventCallback: ((KeyEventWrapper) -> Boolean)?)
    {
        this.onKeyEventCallback = onKeyEventCallback
        this.onPreKeyEventCallback = onPreKeyEventCallback
    }

    override fun onPreKeyEvent(event: KeyEvent) =
        onPreKeyEventCallback?.invoke(KeyEventWrapper(event))?: false

    override fun onKeyEvent(event: KeyEvent) =
        onKeyEventCallback?.invoke(KeyEventWrapper(event))?: false

}
