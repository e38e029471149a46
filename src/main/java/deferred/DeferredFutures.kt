package deferred

import qc.L_2
import resolvers.TaggedResolver
import t1.b_2

/** Exposes this deferred value as a [b_2.d_2]. */
fun L_2<*>.asListenableFuture(): b_2.d_2<*> {
    // Wraps the receiver in a TaggedResolver labelled with this function's name.
    return b_2.a(TaggedResolver(this, 5, "Deferred.asListenableFuture"))
}
