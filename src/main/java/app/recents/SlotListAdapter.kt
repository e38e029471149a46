/*
 * Binds each ParkingSlot to a slot_item row showing its number, a tinted status icon, and either
 * the free label or the callee, the caller and a running timer. Taps on a row reach the
 * OnSlotClickListener with the slot at the holder's current position. Each holder remembers the
 * last time it was given, so rebinding with an unchanged time leaves its chronometer running.
 */
package app.recents

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calls.ParkingSlot
import app.ui.binding.SlotItemBinding
import com.beldavio.android_app.R
import java.util.Date
import java.util.Locale

class SlotListAdapter(
  private val context: Context,
  private val listener: OnSlotClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the owning fragment. SlotDiffCallback reads it as the old list, so it
     * must be swapped only after the diff is computed.
     */
    var slots: List<ParkingSlot> = emptyList()

    override fun getItemCount() = slots.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SlotViewHolder
        val slot = slots[position]
        val slotNumber = slot.slotNumber
        with(vh.binding) {
            // Slot number
            number.text =
              String.format(Locale.getDefault(), "%d", slotNumber)
            // Icon
            val iconRes = slot.iconRes
            val colorRes = slot.colorRes
            val contentDescription = context.getString(slot.statusTextRes)
            icon.apply {
                setImageResource(iconRes)
                setColorFilter(ContextCompat.getColor(context, colorRes))
                setContentDescription(contentDescription)
            }
            if (slot.isOpen) {
                status.text = context.getString(R.string.parking_slot_free)
                vh.setSubtitle(null)
                vh.bindTimer(null)
            } else {
                status.text = slot.calleeNumber ?: ""
                vh.setSubtitle(slot.callerNumber)
                vh.bindTimer(slot.time)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return SlotViewHolder(SlotItemBinding.bind(LayoutInflater.from(context)
          .inflate(R.layout.slot_item, parent, false)))
    }

    interface OnSlotClickListener {
        fun onSlotClick(view: View, slot: ParkingSlot)
    }

    inner class SlotViewHolder(val binding: SlotItemBinding) :
      RecyclerView.ViewHolder(binding.root) {

        private var lastDate: Date? = null

        init {
            binding.root.setOnClickListener {
                // adapterPosition is -1 while the row is being removed, so getOrNull yields null
                // and the tap is ignored.
                slots.getOrNull(adapterPosition)?.let { slot -> listener.onSlotClick(it, slot) }
            }
        }

        fun setSubtitle(number: String?) {
            when (number) {
                null -> binding.subtitle.visibility = GONE
                else -> {
                    binding.subtitle.apply {
                        visibility = VISIBLE
                        text = number
                    }
                }
            }
        }

        fun bindTimer(date: Date?) {
            when (date) {
                null -> {
                    with(binding.chronometer) {
                        // INVISIBLE rather than GONE keeps the timer's space in the row.
                        visibility = View.INVISIBLE
                        stop()
                    }
                }
                else -> if (date != lastDate) {
                    binding.chronometer.apply {
                        setOnChronometerTickListener(ChronometerTickListener(date, this@SlotViewHolder))
                        visibility = View.VISIBLE
                        base = SystemClock.elapsedRealtime()
                        start()
                    }
                }
            }
            // Updated on every bind, null included, so a time bound again after a free state
            // restarts the timer.
            lastDate = date
        }
    }
}
