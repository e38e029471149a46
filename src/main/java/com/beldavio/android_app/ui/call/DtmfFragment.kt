/*
 * Fragment showing the in-call keypad: a Compose dialpad, a digits display and an add-call button.
 * Its host activity must implement DtmfListener, which receives every pressed digit and add-call
 * tap. A ToneGenerator is made with each view and released with it; DtmfDigitHandler reads
 * binding, toneGenerator and listener directly, so it works only between onCreateView and
 * onDestroyView.
 */
package com.beldavio.android_app.ui.call

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentDtmfBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ui.keypad.DialpadKeypad
import app.chat2.Logger2
import androidx.viewbinding.ViewBindings

class DtmfFragment : Fragment() {

    /**
     * Non-null only while the view exists; DtmfDigitHandler dereferences it with !!.
     */
    var binding: FragmentDtmfBinding? = null
    /**
     * Stays null when creation fails, in which case key presses make no sound.
     */
    var toneGenerator: ToneGenerator? = null

    var listener: DtmfListener? = null

    interface DtmfListener {
        fun onDigitPressed(digit: String)
        fun onAddCallClicked()
    }

    /**
     * Fails fast with ClassCastException if the host does not implement DtmfListener, so listener
     * is set from attach onward.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check if the host activity implements our interface
        if (context is DtmfListener) {
            // If it does, store a reference to it
            listener = context
        } else {
            // If not, throw an exception
            throw ClassCastException("${context}must implement DtmfFragment.Listener")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // ToneGenerator can throw RuntimeException when the audio system refuses it; the fragment
        // then carries on without tones. 50 is the volume on ToneGenerator's 0 to 100 scale.
        try {
            toneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, 50)
        } catch (re: RuntimeException) {
            Logger2.log(Log.WARN, "DtmfFragment", "ToneGenerator init failed: $re")
        }

        // Same lookup chain as a generated view binding: id holds the last id tried, so the
        // exception names the first missing view.
        val view = inflater.inflate(2131558493, container, false)
        var id = 2131362049
        val fab = ViewBindings.findChildViewById(view, id) as FloatingActionButton?
        if (fab != null) {
            id = 2131362200
            val divider = ViewBindings.findChildViewById<View>(view, id)
            if (divider != null) {
                val root = view as ConstraintLayout
                id = 2131362442
                val composeView = ViewBindings.findChildViewById(view, id) as ComposeView?
                if (composeView != null) {
                    id = 2131362581
                    val label = ViewBindings.findChildViewById(view, id) as TextView?
                    if (label != null) {
                        binding = FragmentDtmfBinding(root, fab, divider, composeView, label)

                        binding!!.dialpad.setContent {
                            DialpadKeypad(DtmfDigitHandler(this@DtmfFragment), enabled = true)
                        }

                        binding!!.btnHold.setOnClickListener {
                            // Handle add call click
                            listener?.onAddCallClicked()
                        }

                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Drops the binding and releases the tone generator with the view; both are rebuilt on the
     * next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        toneGenerator?.release()
        toneGenerator = null
    }
}
