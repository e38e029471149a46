/*
 * Tells DiffUtil how the adapter's slot list differs from a new one. Rows match by slot number,
 * and a matched row counts as changed when its direction, callee, caller or time differ. The old
 * list is read from the adapter on each call, so the diff must finish before adapter.slots is
 * replaced.
 */
package app.recents

import androidx.recyclerview.widget.DiffUtil
import app.calls.ParkingSlot
import java.util.Date

class SlotDiffCallback(
  val adapter: SlotListAdapter,
  private val newSlots: List<ParkingSlot>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = adapter.slots.size
    override fun getNewListSize() = newSlots.size
    /**
     * A slot whose caller changed is still the same item, so it is redrawn in place rather than
     * removed and re-inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
      adapter.slots[oldItemPosition].slotNumber ==
        newSlots[newItemPosition].slotNumber

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = adapter.slots[oldItemPosition]
        val new = newSlots[newItemPosition]
        return (
          old.direction == new.direction
            && old.calleeNumber == new.calleeNumber
            && old.callerNumber == new.callerNumber
            && isSameTime(old.time, new.time)
          )
    }

    // two missing times count as equal, otherwise both must point to the same instant
    private fun isSameTime(oldTime: Date?, newTime: Date?): Boolean =
      if (oldTime == null) newTime == null else newTime != null && oldTime.compareTo(newTime) == 0
}
