/*
 * Bottom sheet that lists the image sources passed under "sources", a map from ImageSourceType to
 * label. onAttach picks the listener, and onCreateView adds one row per map key in sorted order.
 * Each row's click goes to a ChatClickListener that holds this fragment and the key.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.calls.viewmodel.ChatClickListener
import app.ui.binding.ImageSourceItemBinding
import app.ui.binding.ProgressOverlayBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ImageSourceSelectDialogFragment : BottomSheetDialogFragment() {

    var listener: ImageSourceListener? = null

    interface ImageSourceListener {
        fun onSourceSelected()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment wins over the host context, and the listener stays null when neither
        // implements ImageSourceListener.
        listener = parentFragment as? ImageSourceListener ?: context as? ImageSourceListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arguments = requireArguments()
        val binding = ProgressOverlayBinding.inflate(inflater, container)

        binding.title.setText(2132018107)

        (arguments.getSerializable("sources") as Map<ImageSourceType, CharSequence>?
            ?: throw IllegalArgumentException("No sources provided to ImageSourceSelectDialogFragment"))
            .run {
                // Keys are copied so they can be sorted by ImageSourceType's natural order; a
                // missing map throws IllegalArgumentException before any row is added.
                ArrayList(keys)
                    .apply { sort() }
                    .forEach {
                        val layoutOptions = binding.layoutOptions as LinearLayout
                        layoutOptions.addView(
                            ImageSourceItemBinding.inflate(inflater, layoutOptions)
                                .apply {
                                    // get is the source map's lookup inside run, so each row shows
                                    // its key's label.
                                    title.text = get(it)
                                    root.setOnClickListener(ChatClickListener(this@ImageSourceSelectDialogFragment, 3, it))
                                }.root
                        )
                    }
            }

        return binding.root as LinearLayout


    }

    companion object {
        private const val INITIAL_STATE = 0
    }
}
