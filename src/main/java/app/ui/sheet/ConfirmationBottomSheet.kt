/*
 * Bottom sheet that asks for a confirmation, built from fragment arguments: a required "title" and
 * optional "positive_option" and "negative_option" labels. Each option row gets its own click
 * handler, and confirm notifies the listener found in onAttach, then dismisses the sheet.
 */
package app.ui.sheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.OptionItemBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.handlers.ArgumentClickListener
import app.ui.listeners.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as c_2

internal class ConfirmationBottomSheet : c_2() {

    private var listener: ConfirmationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment takes precedence over the host; if neither implements the interface,
        // listener stays null and confirm only dismisses.
        listener = parentFragment as? ConfirmationListener
            ?: context as? ConfirmationListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val args = requireArguments()

        return ProgressOverlayBinding.inflate(inflater, container).run {
            // A missing "title" throws IllegalArgumentException with this message, so the view is
            // never created.
            title.text = requireNotNull(args.getString("title")) {
                "No message provided to ConfirmationBottomSheetFragment"
            }
            (layoutOptions as LinearLayout).apply {
                OptionItemBinding.inflate(inflater, this).run {
                    // Bundle.getString falls back to the string resource when the key is absent or
                    // maps to null.
                    label.text = args.getString(
                        "positive_option",
                        getString(2132017207)
                    )
                    ArgumentClickListener(this@ConfirmationBottomSheet, 3, args)
                        .also(root::setOnClickListener)
                    addView(root)
                }
                OptionItemBinding.inflate(inflater, this).run {
                    label.text = args.getString(
                        "negative_option",
                        getString(2132017201)
                    )
                    root.setOnClickListener(ClickDispatcher(4, this@ConfirmationBottomSheet))
                    addView(root)
                }
            }
            // The binding root becomes the sheet's view once both option rows are in
            // layoutOptions.
            root as LinearLayout
        }
    }

    /** The positive option: the listener hears of the confirmation and the sheet closes. */
    fun confirm() {
        listener?.onConfirmed()
        dismiss()
    }

    interface ConfirmationListener {
        fun onConfirmed()
    }

    companion object {
        const val DEFAULT_STYLE = 0x0000
    }
}
