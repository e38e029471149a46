package runtime.state

import locals.LocalMap
import node.ObserverNode

/**
 * [delegate] decides which keys this node provides, hiding them from its descendants.
 */
interface CompositeStateNode : StateReader, ObserverNode {
    val delegate: LocalMap
}
