/*
 * Predicate that is true for any slot string without the "@parking" marker, shared through one
 * companion instance.
 */
package app.bifrost

class NonParkingSlotMatcher : Function1<String, Boolean> {
    override fun invoke(parkingSlot: String): Boolean =
        (!parkingSlot.contains("@parking"))

    companion object {
        val nonParkingMatcher = NonParkingSlotMatcher()
    }
}
