/*
 * Batches state changes and, once per registered flush, turns them into a deduplicated set of
 * observing nodes to invalidate. Callers fill two pairs of parallel vectors and call flush, which
 * registers one callback with the owner until that callback runs. The callback walks the tree from
 * each recorded node, clears the vectors, and only then invalidates every collected node.
 */
package runtime.state

import androidx.compose.runtime.collection.MutableVector as ObjectVector
import androidx.compose.ui.node.LayoutNode as NodeState
import androidx.compose.ui.node.BackwardsCompatNode as ObservingNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.addLayoutNodeChildren as addChildren
import androidx.compose.ui.Modifier

/**
 * Keeps track of [changedKeys] and determines which nodes need invalidation, then
 * schedules [Owner.registerFlush] to actually invalidate those nodes.
 */
internal class ChangeTracker(val owner: Owner) {

    /**
     * Set by the first flush and cleared when the callback starts, so repeated calls in between
     * register one callback.
     */
    var scheduled = false

    /**
     * Read by index together with changedKeys, so each add here needs a matching add there.
     */
    val changedStates = ObjectVector(arrayOfNulls<ObservingNode>(16), 0)

    val changedKeys = ObjectVector(arrayOfNulls<LazyState<*>>(16), 0)

    /**
     * Read by index together with invalidations up to nodeStates.size, so both must grow in step.
     */
    val nodeStates = ObjectVector(arrayOfNulls<NodeState>(16), 0)

    val invalidations = ObjectVector(arrayOfNulls<LazyState<*>>(16), 0)

    fun flush() {
        if (!scheduled) {
            scheduled = true
            owner.registerFlush {
                // Cleared before the work, so a flush made during invalidation registers a new
                // callback.
                scheduled = false

                // Perform all invalidations
                val elements = HashSet<ObservingNode>()
                for (index in 0 until nodeStates.size) {
                    val nodeState = nodeStates.content[index] as NodeState
                    val key = invalidations.content[index] as LazyState<*>
                    val node = nodeState.chain.node
                    // Entries whose node has isTrue false are dropped without a walk.
                    if (node.isTrue) {
                        collectDependents(node, key, elements)
                    }
                }
                nodeStates.clear()
                invalidations.clear()

                // Check any changedStates to see if they modified a modifier node.
                for (index in 0 until changedStates.size) {
                    val modifier = changedStates.content[index] as ObservingNode
                    val key = changedKeys.content[index] as LazyState<*>
                    if (modifier.isTrue) {
                        collectDependents(modifier, key, elements)
                    }
                }
                changedStates.clear()
                changedKeys.clear()

                // The HashSet holds each node once, so a node found from several entries is
                // invalidated once, after every walk.
                for (element in elements) {
                    element.invalidate()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun collectDependents(
            node: Modifier.Node,
            key: LazyState<*>,
            elements: HashSet<ObservingNode>
        ) {
            // Throws IllegalStateException unless isTrue holds on node.node.
            check(node.node.isTrue)

            val changedNodes = ObjectVector(arrayOfNulls<Modifier.Node>(16), 0)
            val parent = node.node.parent
            // A node without a parent starts the walk from its children; otherwise the walk starts
            // at its parent.
            if (parent == null) {
                addChildren(changedNodes, node.node)
            } else {
                changedNodes.add(parent)
            }

            while (changedNodes.isNotEmpty()) {
                run {
                    // Pops from the end, so the walk is depth-first.
                    val changedElement = changedNodes.removeAt(changedNodes.size - 1)
                    // Kind bit 0x20 marks nodes that may provide state values.
                    if ((changedElement.aggregateChildKinds and 0x20) != 0) {
                        // Climbs from this element through parent links, collecting observers
                        // whose observedKeys contain key.
                        var current: Modifier.Node? = changedElement
                        while (current != null) {
                            if ((current.kinds and 0x20) != 0 && current is CompositeStateNode) {
                                if (current is ObservingNode &&
                                    current.observer is StateObserver &&
                                    current.observedKeys.contains(key)
                                ) {
                                    elements += current
                                }
                                // A node that provides the key hides it from its subtree.
                                if (current.delegate.matches(key)) {
                                    // Leaving run skips addChildren, so this element's children
                                    // are not searched.
                                    return@run
                                }
                            }
                            current = current.parent
                        }
                    }
                    addChildren(changedNodes, changedElement)
                }
            }
        }
    }
}
