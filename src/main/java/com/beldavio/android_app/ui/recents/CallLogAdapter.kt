/*
 * Binds rows of a call-log Cursor into card views for a RecyclerView. The caller assigns `cursor`,
 * and getItemCount and onBindViewHolder both treat a null or closed cursor as empty. Binding moves
 * the shared cursor to each position and reads call-log columns by name to build the title, the
 * type icon, a "number type, relative time" line and a photo. onCreateViewHolder inflates the card
 * and wraps its five child views in an ItemBinding. Each holder sends badge clicks to the
 * ItemClickListener, passing the number that binding stored in the badge's tag.
 */
package com.beldavio.android_app.ui.recents

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.beldavio.android_app.R
import app.ui.binding.ItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.chat2.PermissionUtils
import app.chat2.DateTimeUtils as TimeUtils

internal class CallLogAdapter(
    private val context: Context,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder>() {

    /**
     * A plain property with no setter logic, so assigning a new cursor does not refresh the list
     * by itself; the owner must notify the adapter. Rows are read at bind time, so the cursor has
     * to stay open while it is on screen.
     */
    var cursor: Cursor? = null


    override fun getItemCount(): Int {
        // A closed cursor counts as zero rows, so the list shows nothing instead of reading from
        // it.
        cursor?.let {
            return if (!it.isClosed) {
                it.count
            } else {
                0
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
        cursor?.let { cur ->
            if (!cur.isClosed) {
                // All holders read from this one cursor, so it is moved to the row before any
                // column is read.
                cur.moveToPosition(position)
                val number = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.NUMBER))
                var name = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME))
                // A number equal to the literal "voicemail" gets a fixed resource label in place
                // of any cached name.
                val isVoicemail = "voicemail" == number
                if (isVoicemail) {
                    name = context.getString(2132018132)
                } else if (name == null || name.isBlank()) {
                    name = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_FORMATTED_NUMBER))
                    if (name == null) name = number
                    if (name == null || name.isBlank()) {
                        name = context.getString(R.string.unknown_number)
                    }
                }
                val type = cur.getInt(cur.getColumnIndexOrThrow(CallLog.Calls.TYPE))
                val typeString = when (type) {
                    CallLog.Calls.INCOMING_TYPE -> context.getString(R.string.call_type_incoming)
                    CallLog.Calls.MISSED_TYPE -> context.getString(R.string.call_type_missed)
                    CallLog.Calls.OUTGOING_TYPE -> context.getString(R.string.call_type_outgoing)
                    CallLog.Calls.VOICEMAIL_TYPE -> context.getString(R.string.call_type_voicemail)
                    CallLog.Calls.REJECTED_TYPE -> context.getString(R.string.call_type_rejected)
                    CallLog.Calls.BLOCKED_TYPE -> context.getString(R.string.call_type_blocked)
                    CallLog.Calls.ANSWERED_EXTERNALLY_TYPE -> context.getString(R.string.call_type_answered_externally)
                    else -> context.getString(R.string.call_type_unknown)
                }
                // Rejected and answered-externally calls share the missed-call icon, and any type
                // not listed gets a fixed drawable resource.
                val typeIconId = when (type) {
                    CallLog.Calls.INCOMING_TYPE -> R.drawable.call_received_24px
                    CallLog.Calls.OUTGOING_TYPE -> R.drawable.call_made_24px
                    CallLog.Calls.MISSED_TYPE,
                    CallLog.Calls.REJECTED_TYPE,
                    CallLog.Calls.ANSWERED_EXTERNALLY_TYPE -> R.drawable.call_missed_24px
                    CallLog.Calls.VOICEMAIL_TYPE -> R.drawable.voicemail_24px
                    CallLog.Calls.BLOCKED_TYPE -> R.drawable.block_24px
                    else -> 2131231024
                }
                val timestamp = cur.getLong(cur.getColumnIndexOrThrow(CallLog.Calls.DATE))
                val numberType = cur.getInt(cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_NUMBER_TYPE))
                // Only positive cached number types go through the lookup; zero or negative values
                // take the fixed resource in the else branch.
                val numberTypeString = if (numberType > 0) {
                    val numberTypeRes = when (numberType) {
                        -27 -> 2132017891
                        7 -> 2132017895
                        12 -> 2132017893
                        17 -> 2132017894
                        0 -> 2132017890
                        1 -> 2132017892
                        2 -> 2132017894
                        3 -> 2132017896
                        else -> 2132017895
                    }
                    context.getString(numberTypeRes)
                } else {
                    context.getString(2132017893)
                }

                // Relative time of the call: minutes and hours, days up to a week, then the date
                val diffInMinutes = TimeUtils.elapsedSince(timestamp, TimeUnit.MINUTES)
                // For 45 minutes, the minutes plural is used. For 90 minutes, hours is 1. For 3000
                // minutes, hours is 50, which is 24 or more, so days is 2. For 8 days (11520
                // minutes), days exceeds 7, so "d MMMM" in the default locale is used. A negative
                // difference shows just_now.
                val timeString = if (diffInMinutes < 0) {
                    context.getString(R.string.just_now)
                } else if (diffInMinutes < 60) {
                    context.resources.getQuantityString(2131886084, diffInMinutes, diffInMinutes)
                } else {
                    val diffInHours = diffInMinutes / 60
                    if (diffInHours >= 24) {
                        val diffInDays = diffInMinutes / 1440
                        if (diffInDays <= 7) {
                            context.resources.getQuantityString(2131886080, diffInDays, diffInDays)
                        } else {
                            SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(timestamp))
                        }
                    } else {
                        context.resources.getQuantityString(2131886083, diffInHours, diffInHours)
                    }
                }

                holder.binding.run {
                    content.setImageResource(typeIconId)
                    content.contentDescription = typeString
                    // The payload line reads as "<number type>, <relative time>".
                    payload.text = String.format("%s, %s", numberTypeString, timeString)
                    title.text = name
                    // isInvisible keeps the badge's layout space, so rows line up whether or not
                    // they can be acted on. The tag is rewritten on every bind, so a recycled
                    // holder never reports the number of a row it showed earlier.
                    badge.isInvisible = number.isNullOrBlank() || "anonymous" == number
                    badge.tag = number
                }

                // The cached photo URI is read only when READ_CONTACTS is granted; otherwise the
                // row uses the placeholder person icon.
                val photoPath = if (PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) cur.getString(
                    cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_PHOTO_URI)) else null
                val imageView = holder.binding.footer

                // Both branches load into the same ImageView, so Glide replaces any request still
                // pending from this holder's previous row.
                if (!photoPath.isNullOrBlank()) {
                    Glide.with(context).asDrawable()
                        .load(Uri.parse(photoPath)).centerCrop().circleCrop().into(imageView)
                } else {
                    Glide.with(context).asDrawable()
                        .load(R.drawable.person_24px).circleCrop()
                        .into(imageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallLogViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(context).inflate(2131558514, parent, false)
        // missingId is set before each lookup, so the exception below names the first child view
        // that was not found.
        var missingId = 2131362425
        val content = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (content != null) {
            missingId = 2131362428
            val footer = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId)
            if (footer != null) {
                missingId = 2131362435
                val badge = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (badge != null) {
                    missingId = 2131362879
                    val title = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (title != null) {
                        missingId = 2131362882
                        val payload = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (payload != null) {
                            // The inflated root must be a MaterialCardView; any other root fails
                            // this cast.
                            val binding = ItemBinding(view as MaterialCardView, content, footer, badge, title, payload)
                            return CallLogViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null; missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * An inner class so that its click handler can reach the adapter's listener.
     */
    inner class CallLogViewHolder(val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Passes the number of the row the badge is bound to at click time, not its title (a
            // name, formatted number or label).
            binding.badge.setOnClickListener { listener.onItemClick(it, it.tag.toString()) }
        }
    }

    /**
     * A fun interface, so callers can pass a lambda. The second argument receives the badge's tag,
     * which is the row's number.
     */
    fun interface ItemClickListener {
        fun onItemClick(view: View, name: String)
    }
}
