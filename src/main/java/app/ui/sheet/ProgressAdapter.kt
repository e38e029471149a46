package app.ui.sheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProgressItemBinding

/**
 * Adapter for the RecyclerView that contains a [ContentLoadingProgressBar]
 */
@SuppressLint("NotifyDataSetChanged")
internal class ProgressAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ProgressViewHolder(
        val binding: ProgressItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Controls wether the progress item is drawn on the screen
     * @see [getItemCount]
     */
    var visible: Boolean = false

    /**
     * Inflates the loading [ContentLoadingProgressBar] from [LayoutInflater]
     * @return a holder for the newly inflated loading [ContentLoadingProgressBar]
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProgressViewHolder {
        // attachToRoot is false because the RecyclerView attaches holder views itself.
        val view = LayoutInflater.from(context).inflate(2131558528, parent, false)
        // The progress bar is required. A layout without it fails at once, with the resource name
        // in the message.
        val bar = ViewBindings.findChildViewById<View>(view, 2131362646) as ContentLoadingProgressBar?
        if (bar == null) {
            val resourceName = view.resources.getResourceName(2131362646)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ProgressViewHolder(ProgressItemBinding(view as ConstraintLayout, bar))
    }

    /**
     * Returns the value of [visible] determines whether the item is drawn on screen
     * @see [visible]
     */
    /** Redraws the list after [visible] changed (its one row comes or goes). */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = if (visible) 1 else 0

    /**
     * Updates the visibility of the progress bar to hidden or visible based on [visible] value
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as ProgressViewHolder
        // GONE frees the bar's space, unlike INVISIBLE. While visible is false, getItemCount also reports no
        // items.
        holder.binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
