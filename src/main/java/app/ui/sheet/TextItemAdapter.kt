package app.ui.sheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.TextItemBinding

/**
 * Adapter to apply text to [TextView] inside [RecyclerView]
 */
@SuppressLint("NotifyDataSetChanged")
internal class TextItemAdapter(
    private val context: Context,
    private val text: String,
    var visible: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TextItemViewHolder(
        val binding: TextItemBinding,
    ) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)

    /**
     * Inflates the text from [LayoutInflater]
     * @return a holder for the newly inflated [TextView]
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TextItemViewHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches holder views itself.
         */
        val view = LayoutInflater.from(context).inflate(2131558527, parent, false)
        /**
         * The text view is required. A layout without it fails at once, with the resource name in
         * the message.
         */
        val textView = ViewBindings.findChildViewById<View>(view, 2131362904) as TextView?
        if (textView == null) {
            val resourceName = view.resources.getResourceName(2131362904)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return TextItemViewHolder(TextItemBinding(view as ConstraintLayout, textView))
    }

    /**
     * Returns the value of [visible] determines whether the item is drawn on screen
     * @see [visible]
     */
    override fun getItemCount(): Int = if (visible) 1 else 0

    /**
     * Binds the text to the UI
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // position is ignored because there is at most one item, and getItemCount returns 1 only while
        // visible. onCreateViewHolder creates only TextItemViewHolder, so the cast holds.
        holder as TextItemViewHolder
        holder.binding.textView.let { it as TextView }.text = text
    }
}
