/*
 * Shows the current calls in a RecyclerView, one row per Call with its name, a state line and
 * swap, merge and transfer buttons. The owner sets calls and selectedCall and must notify the
 * adapter itself, as neither property does. Each bind derives the row from those two values, and
 * button taps look up the row's current Call and pass it, with the tapped view, to the
 * CallActionListener.
 */
package com.beldavio.android_app.ui.call

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.CallItemBinding
import androidx.core.content.ContextCompat
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.Call
import app.chat2.CallUtils
import androidx.viewbinding.ViewBindings
import java.util.Locale

class CallListAdapter(private val context: Context, private val listener: CallActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by the click handlers at tap time as well as on count and bind, so a tap reaches
     * whatever Call is now at the row's position.
     */
    var calls: List<Call> = emptyList()

    /**
     * Highlighted call; when null no row is highlighted and transfer stays hidden on every row.
     */
    var selectedCall: Call? = null

    inner class CallViewHolder(val binding: CallItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder, not per bind, so the call is looked up on each tap;
         * getOrNull turns NO_POSITION (-1) or an index past the end into null and the tap is
         * ignored.
         */
        init {
            binding.btnSwap.setOnClickListener { view ->
                val call = calls.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                listener.onSwapClicked(view, call)
            }
            binding.btnMerge.setOnClickListener { view ->
                val call = calls.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                listener.onMergeClicked(view, call)
            }
            binding.btnTransfer.setOnClickListener { view ->
                val call = calls.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                listener.onTransferClicked(view, call)
            }
        }
    }

    interface CallActionListener {
        fun onSwapClicked(view: View, call: Call)

        fun onMergeClicked(view: View, call: Call)

        fun onTransferClicked(view: View, call: Call)
    }

    override fun getItemCount(): Int = calls.size

    /**
     * Inflates the row and checks each required child in turn; id always holds the last id tried,
     * so the exception below names the first missing view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558513, parent, false)
        var id = 2131362052
        val btnMerge = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
        if (btnMerge != null) {
            id = 2131362055
            val btnSwap = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (btnSwap != null) {
                id = 2131362056
                val btnTransfer = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
                if (btnTransfer != null) {
                    id = 2131362874
                    val stateText = ViewBindings.findChildViewById(view, id) as TextView?
                    if (stateText != null) {
                        id = 2131362877
                        val nameText = ViewBindings.findChildViewById(view, id) as TextView?
                        if (nameText != null) {
                            id = 2131362890
                            // These three TextViews must exist for the row to be accepted, though
                            // the binding does not keep them.
                            if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                id = 2131362902
                                if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                    id = 2131362906
                                    if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                        val binding =
                                            CallItemBinding(
                                                view as ConstraintLayout,
                                                btnMerge,
                                                btnSwap,
                                                btnTransfer,
                                                stateText,
                                                nameText,
                                            )
                                        return CallViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only creates CallViewHolder.
        val binding = (holder as CallViewHolder).binding
        if (calls.isNotEmpty()) {
            val call = calls[position]

            binding.nameText.text = call.displayName()

            val appContext = call.context
            // Status ordinals: 1 incoming, 2 and 3 dialling, 7 ongoing
            val stateString =
                when (call.stateHolder.value.ordinal) {
                    1 -> appContext.getString(R.string.call_state_incoming)
                    2, 3 -> appContext.getString(R.string.call_state_dialling)
                    7 -> {
                        if (call.held.get()) {
                            appContext.getString(R.string.text_onhold)
                        } else {
                            val duration = call.elapsedSeconds
                            val hours = duration / 60
                            val minutes = duration % 60
                            String.format(Locale.US, "%02d:%02d", hours, minutes)
                        }
                    }

                    else -> appContext.getString(R.string.call_state_disconnected)
                }
            binding.stateText.text = stateString

            // Matched by callId, so another Call object with the same id still counts as selected.
            val isSelectedCall =
                call.callId == selectedCall?.callId

            // Background and visibilities are set in both branches because rows are recycled;
            // leaving one unset would carry a previous call's state into this row.
            if (isSelectedCall) {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.presenting_col))
                binding.btnSwap.visibility = View.GONE
                binding.btnMerge.visibility = View.GONE
                binding.btnTransfer.visibility = View.GONE
            } else {
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selectableItemBackground,
                    ),
                )
                // Swap shows only with three or more calls.
                binding.btnSwap.visibility =
                    if (calls.size > 2) View.VISIBLE else View.GONE
                // Merge is hidden in both branches, so this adapter never shows it.
                binding.btnMerge.visibility = View.GONE
                // Needs more than two calls, a selected call and
                // CallUtils.shouldReplaceCall(selected, this call, true); with no selection let
                // yields null, which is not true, so the button stays hidden.
                binding.btnTransfer.visibility =
                    if (calls.size > 2 && selectedCall?.let { CallUtils.shouldReplaceCall(it, call, true) } == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }
}
