package app.recents

import android.text.format.DateUtils
import android.widget.Chronometer
import java.util.Date

/**
 * Shows on each tick how long the call has been parked, counted from date (the parked time), not
 * from the chronometer's base.
 */
class ChronometerTickListener(
    private val date: Date,
    private val holder: SlotListAdapter.SlotViewHolder,
) : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer) {
        holder.binding.chronometer.text =
            DateUtils.formatElapsedTime((System.currentTimeMillis() - date.time) / 1000)
    }
}
