/*
 * Bottom sheet listing the ImageSource options passed under "options", titled by the "title"
 * argument or by a string resource when that is absent. Each option builds its own row through
 * createView. Clicks go to an ItemClickListener that holds this fragment and the option, and
 * cancelling the sheet calls onCancelled on the listener found in onAttach.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.calls.viewmodel.ItemClickListener
import app.ui.binding.ProgressOverlayBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ListOptionsDialogFragment : BottomSheetDialogFragment() {

    var listener: ListOptionsListener? = null

    interface ListOptionsListener {
        fun onCancelled()

        fun onOptionSelected(option: ImageSource)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, then the host context; the listener is null when
        // neither implements ListOptionsListener.
        listener = parentFragment as? ListOptionsListener ?: context as? ListOptionsListener
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancelled()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ProgressOverlayBinding.inflate(inflater, container)

        // A missing list and an empty list both reach the throw, because takeIf turns an empty
        // list into null.
        val arguments = requireArguments()

        (arguments.getSerializable("options") as List<ImageSource>?)
            ?.takeIf { it.isNotEmpty() }
            ?.also { options ->
                binding.title.text =
                    arguments.getString("title") ?: getString(2132017759)

                // Rows are added in list order and are not sorted.
                options.forEach {
                    val layoutOptions = binding.layoutOptions as LinearLayout
                    it.createView(inflater, layoutOptions).also { root ->
                        root.setOnClickListener(ItemClickListener(this, 3, it))
                    }.also { root -> layoutOptions.addView(root) }
                }
            }
            ?: throw IllegalArgumentException("No options provided to ListOptionsDialogFragment")

        return binding.root as LinearLayout
    }

    companion object {
        private const val INITIAL_STATE = 0
    }
}
