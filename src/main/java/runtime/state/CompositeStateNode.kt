/*
 * A StateReader node whose delegate map ChangeTracker checks for providing a key.
 */
package runtime.state

import androidx.compose.ui.modifier.ModifierLocalMap as LocalMap
import androidx.compose.ui.node.DelegatableNode as ObserverNode

interface CompositeStateNode : StateReader, ObserverNode {
    val delegate: LocalMap
}
