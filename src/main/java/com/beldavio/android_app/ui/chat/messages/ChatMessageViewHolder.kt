/*
 * Binds one chat message group into a row of a message list: the time, styled text, file
 * attachments, grouped reactions, a reply counter and an optional quoted message. bindMessage
 * redoes the view work on each bind, but rebuilds attachment views only when the attachment list
 * changed, and creates one ExoPlayer per playable audio file. releasePlayers and the detach and
 * recycle hooks stop and free those players. Touches on the bubble, the text and the attachment
 * views all reach onTouch, which records the pressed view and feeds a GestureDetector whose
 * SwipeGestureListener drags the bubble sideways within scrollBounds. On release the bubble snaps
 * to the nearer bound, and taps are replayed as performClick on the recorded view.
 */
package com.beldavio.android_app.ui.chat.messages

import app.chat.message.ChatMessageGroup
import app.chat.message.FileAttachment
import app.chat.message.FileMetaData
import app.chat2.AvatarHelper
import app.chat2.DateTimeUtils
import app.chat2.JsonCodec
import app.chat2.Logger2
import app.chat2.MessageStyler
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.util.Log
import android.util.Pair
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.beldavio.android_app.R
import com.beldavio.android_app.databinding.ChatMessageAudioItemBinding
import com.beldavio.android_app.databinding.ChatMessageFileItemBinding
import com.beldavio.android_app.databinding.ChatMessageImageItemBinding
import com.beldavio.android_app.databinding.ChatMessageReactionAddBinding
import com.beldavio.android_app.databinding.ChatMessageReactionBinding
import com.beldavio.android_app.utils.FileUtils
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import kotlin.math.abs
import kotlin.math.ceil

@SuppressLint("NonConstantResourceId", "ClickableViewAccessibility")
open class ChatMessageViewHolder(view: View,
                                 listener: MessageViewHolder.ItemClickListener?,
                                 protected val localUserId: String,
): MessageViewHolder<ChatMessageGroup>(view,
    listener), View.OnTouchListener {

    /**
     * Shared between onTouch and the detector: onTouch reads its lastTranslation on release to
     * decide where the bubble snaps.
     */
    private val gestureListener: SwipeGestureListener
    private val gestureDetector: GestureDetector

    @BindView(R.id.tvTime)
    lateinit var tvTime: TextView

    @BindView(R.id.tvMessage)
    lateinit var tvMessage: TextView

    @BindView(R.id.bubble)
    lateinit var bubble: ConstraintLayout

    @JvmField
    @BindView(R.id.fileHolder)
    var fileHolder: LinearLayout? = null

    @BindView(R.id.reactionsLayout)
    lateinit var reactionsLayout: View

    @BindView(R.id.reactionsContainer)
    lateinit var reactionsContainer: ViewGroup

    @BindView(R.id.repliesLayout)
    lateinit var repliesLayout: View

    @BindView(R.id.repliesSpacer)
    lateinit var repliesSpacer: Space

    @BindView(R.id.tvReplies)
    lateinit var tvReplies: TextView

    @JvmField
    @BindView(R.id.quoteBubble)
    var quoteBubble: View? = null

    @JvmField
    @BindView(R.id.quoteFrom)
    var quoteFrom: TextView? = null

    @JvmField
    @BindView(R.id.quoteTime)
    var quoteTime: TextView? = null

    @JvmField
    @BindView(R.id.quoteContent)
    var quoteContent: TextView? = null

    /**
     * View that received ACTION_DOWN; a tap or long press detected by the gesture listener is
     * replayed on it. Touches on tvMessage record bubble instead.
     */
    private var pressedView: View? = null
    /**
     * Uuid of the message last bound, used to keep the swipe offset across rebinds of the same
     * message and to reset it for a different one.
     */
    private var lastMessageKey: String? = null
    /**
     * Attachments shown by the current file views, compared with the next bind's list to skip
     * rebuilding. It is replaced by an empty list when players are released, so views holding
     * freed players are rebuilt.
     */
    private var fileItems: List<FileAttachment> = ArrayList()

    /**
     * Pauses only players that are currently playing and keeps them prepared; releasing them waits
     * for onRecycled.
     */
    override fun onDetached() {
        for (p in players) {
            if (p.isPlaying) {
                p.playWhenReady = false
            }
        }
    }

    override fun onRecycled() {
        releasePlayers()
    }

    /**
     * Width reserved at the end of the message text so the last line does not run under tvTime;
     * open so subclasses can reserve a different width.
     */
    protected open val tvTimeWidth: Float
        get() = getTextWidthWithMargin(tvTime)

    open fun bindMessage(messageGroup: ChatMessageGroup, item: ChatMessageAdapter.AdapterItem<*>?) {
        // Players from the previous bind are freed first, and because this empties fileItems
        // whenever players existed, rows with audio always rebuild their attachment views.
        releasePlayers()
        val chatMessage = messageGroup.message
        val timestamp = chatMessage.time
        tvTime.text = DateTimeUtils.localTimeFormat
            .format(Date.from(timestamp))

        val items = messageGroup.fileAttachments

        // bind files
        if (fileHolder != null) {
            // Attachment views are kept only if the list has the same length and every entry
            // isSameAs the one at the same index; two files in swapped order count as different
            // and trigger a rebuild.
            var same = fileItems.size == items.size
            if (same) {
                for (i in items.indices) {
                    val file = items[i]
                    if (!file.isSameAs( fileItems[i])) {
                        same = false
                        break
                    }
                }
            }
            fileItems = items
            if (!same) {
                fileHolder!!.removeAllViews()
                var inflater: LayoutInflater
                for (file in fileItems) {
                    val parent = fileHolder ?: continue
                    val context = parent.context
                    val mediaType = file.getMimeTypeOrDefault().lowercase()
                    val mediaFile = FileUtils.getExternalMediaFile(
                        context, file.getMimeTypeOrDefault(), null, file.fileUuid
                    )
                    // ready needs both isPending and the local media file to exist; it decides
                    // between full image loading and the preview, and whether audio gets a player.
                    val ready = file.isPending && mediaFile.exists()
                    var fileView: View
                    val isImage = mediaType.startsWith("image")
                    // SVG images are excluded here and fall to the generic file row, where they
                    // get the image icon.
                    if (isImage && !mediaType.startsWith("image/svg")) {
                        // Show image thumbnail
                        inflater = LayoutInflater.from(context)
                        val fileViewBinding = ChatMessageImageItemBinding.inflate(inflater, parent, false)
                        fileView = fileViewBinding.root
                        val ivPreview = fileViewBinding.ivPreview
                        val progressLayout = fileViewBinding.layoutProgress
                        val progressBar = fileViewBinding.progress
                        val mask = fileViewBinding.vMask
                        val size = fileViewBinding.tvSize
                        size.text = FileUtils.formatFileSize(file.sizeBytes)
                        size.visibility = if (ready || file.isComplete) View.INVISIBLE else View.VISIBLE
                        ivPreview.visibility = if (ready || file.isComplete) View.INVISIBLE else View.VISIBLE
                        progressBar.visibility = if (file.isComplete) View.VISIBLE else View.GONE
                        progressLayout.visibility = if (ready) View.GONE else View.VISIBLE
                        mask.tag = file.fileUuid
                        // The file's path field is parsed as JSON metadata; a null result or an
                        // aspect ratio of 1 or less leaves the mask's ratio as set in the layout.
                        val metaData =
                            JsonCodec.fromJson(FileMetaData::class.java, file.path)
                        if (metaData != null && metaData.aspectRatio > 1) {
                            val params: ConstraintLayout.LayoutParams =
                                mask.layoutParams as ConstraintLayout.LayoutParams
                            // Locale.US keeps the decimal point a dot whatever the device locale,
                            // e.g. 1.777 becomes "1.78", which ConstraintLayout reads as a width
                            // to height ratio.
                            params.dimensionRatio = String.format(Locale.US, "%.2f", metaData.aspectRatio)
                        }
                        // Image source falls back in order: the downloaded media file when ready,
                        // then a local preview file, then a placeholder drawable.
                        if (ready) {
                            Glide.with(context).asDrawable().load(mediaFile).into(mask)
                        } else {
                            val preview = FileUtils.getPreviewFile(context, file.getMimeTypeOrDefault(), file.fileUuid)
                            if (preview.exists()) {
                                Glide.with(context).asDrawable().load(preview).into(mask)
                            } else {
                                Glide.with(context).asDrawable().load(R.drawable.dr_file_placeholder).into(mask)
                            }
                        }
                    } else if (mediaType.startsWith("audio") && ready) {
                        // show player
                        inflater = LayoutInflater.from(context)
                        // Only audio that is ready gets a player; other audio uses the generic
                        // file row below. Each player goes into players so releasePlayers can stop
                        // and free it.
                        val fileViewBinding = ChatMessageAudioItemBinding.inflate(inflater, parent, false)
                        fileView = fileViewBinding.root
                        val progressLayout = fileViewBinding.layoutProgress
                        val playerView = fileViewBinding.vPlayer
                        val tvSize = fileViewBinding.tvSize
                        // Only the incoming-message subclass swaps in the incoming background.
                        if (this is ChatMessageInViewHolder) {
                            fileView.setBackgroundResource(R.drawable.chat_message_in_bg)
                        }
                        progressLayout.visibility = View.GONE
                        tvSize.text = FileUtils.formatFileSize(file.sizeBytes)
                        val mediaItem = MediaItem.fromUri(mediaFile.path)
                        val player: ExoPlayer = ExoPlayer.Builder(context).build()
                        players.add(player)
                        player.setMediaItem(mediaItem)
                        // prepare starts loading the media; playback itself is left to the
                        // controls of the player view.
                        player.prepare()
                        playerView.player = player
                    } else {
                        inflater = LayoutInflater.from(context)
                        val fileViewBinding = ChatMessageFileItemBinding.inflate(inflater, parent, false)
                        fileView = fileViewBinding.root
                        val ivPreview = fileViewBinding.ivPreview
                        val ivIcon = fileViewBinding.ivIcon
                        val pb = fileViewBinding.progress
                        val tvTitle = fileViewBinding.tvTitle
                        val tvSubtitle = fileViewBinding.tvSubtitle
                        if (this is ChatMessageInViewHolder) {
                            fileView.setBackgroundResource(R.drawable.chat_message_in_bg)
                        }
                        tvTitle.text = file.name
                        tvSubtitle.text = String.format(
                            "%s %s", FileUtils.formatFileSize(file.sizeBytes), file.mimeType)
                        // The icon comes from the first match, so exact types are tested before
                        // their prefix: "audio/wav" gets the wav icon while "audio/mpeg" gets the
                        // generic audio icon, and "text/html" matches before the "text/" rule.
                        ivIcon.setImageResource(
                            if (mediaType.startsWith("image")) R.drawable.ic_mime_image
                            else if (mediaType == "text/html") R.drawable.ic_mime_html
                            else if (mediaType == "text/csv") R.drawable.ic_mime_csv
                            else if (mediaType.startsWith("text/")) R.drawable.ic_mime_text
                            else if (mediaType == "audio/wav") R.drawable.ic_mime_wav
                            else if (mediaType.startsWith("audio/")) R.drawable.ic_mime_audio
                            else if (mediaType == "application/pdf") R.drawable.ic_mime_pdf
                            else if (mediaType == "application/zip" || mediaType == "application/x-7z-compressed") R.drawable.ic_mime_zip
                            else if (mediaType == "application/vnd.microsoft.portable-executable") R.drawable.ic_mime_exe
                            else R.drawable.ic_mime_other
                        )
                        pb.visibility = if (file.isComplete) View.VISIBLE else View.GONE
                        ivPreview.visibility = if (ready || file.isComplete) View.GONE else View.VISIBLE
                    }
                    // Each attachment view carries its file uuid as tag and sends its touches and
                    // clicks to this holder.
                    parent.addView(fileView)
                    fileView.tag = file.fileUuid
                    fileView.setOnTouchListener(this)
                    fileView.setOnClickListener(this)
                }
            }
        }

        val content = chatMessage.content
        if (TextUtils.isEmpty(content)) {
            tvMessage.text = ""
        } else {
            // hack - add invisible extra chars to fill the space for overlapping tvTime
            val spannable = MessageStyler.applyMessageStyles(tvMessage.context, content, false)
            // Pads the text with no-break spaces about as wide as tvTime so the last line leaves
            // room for the overlapping time label. Example: a time width of 60 px and a no-break
            // space of 5 px give ceil(12) + 1 = 13 spaces.
            val extraSpaceWidth = tvTimeWidth
            var codeSpaceWidth = tvMessage.paint.measureText("\u00A0")
            // A zero width would make the division infinite, so a 10 px width is assumed instead.
            if (codeSpaceWidth == 0f) {
                Logger2.log(Log.WARN, "ChatMessageViewHolder", "no-break space character has no width")
                codeSpaceWidth = 10f
            }
            val linesCount = ceil(extraSpaceWidth / codeSpaceWidth).toInt() + 1
            // A new CharArray holds NUL characters, each replaced by a no-break space, which does
            // not allow a line break, so the padding stays on the last line.
            val extraSpaces = String(CharArray(linesCount))
                .replace('\u0000', '\u00A0')
            spannable.append(extraSpaces)
            // LinkMovementMethod makes links in the styled text respond to taps.
            tvMessage.movementMethod = LinkMovementMethod()
            tvMessage.text = spannable
        }

        // reactions, grouped by emoji with the set of reacting users
        messageGroup.reactions.toMutableList()
        val reactions = messageGroup.reactions
        // The TreeMap orders reaction chips by emoji string, and each set holds distinct contact
        // uuids, so a repeated reaction from one user counts once. Example: A by u1, A by u2 and B
        // by u1 give chip A with count 2 and chip B with its count hidden.
        val reactionUsers = TreeMap<String, MutableSet<String>>()
        for (reaction in reactions) {
            reactionUsers.getOrPut(reaction.content) { HashSet() }.add(reaction.chatContactUuid)
        }
        reactionsContainer.removeAllViews()
        val inflater = LayoutInflater.from(reactionsContainer.context)
        for ((emoji, users) in reactionUsers) {
            val reactionBinding = ChatMessageReactionBinding.inflate(inflater, reactionsContainer, false)
            val reactionView = reactionBinding.root
            reactionBinding.tvEmoji.text = emoji
            reactionBinding.tvCount.text = String.format(Locale.getDefault(), "%d", users.size)
            if (users.size > 1) {
                reactionBinding.tvCount.visibility = View.VISIBLE
            } else {
                reactionBinding.tvCount.visibility = View.GONE
            }
            // Activated marks chips for emojis the local user has reacted with.
            reactionView.isActivated = users.contains(localUserId)
            reactionView.setOnClickListener(this)
            reactionsContainer.addView(reactionView)
        }
        // The add-reaction button is appended after the chips only when at least one reaction
        // exists; with none the whole container is hidden.
        if (reactionUsers.isNotEmpty()) {
            reactionsContainer.visibility = View.VISIBLE
            val addView = ChatMessageReactionAddBinding.inflate(inflater, reactionsContainer, false).root
            reactionsContainer.addView(addView)
            addView.setOnClickListener(this)
        } else {
            reactionsContainer.visibility = View.GONE
        }

        // The reply counter is read from the message status; values above 9 show "9+", so 12 shows
        // "9+" and 3 shows "3", while zero or below hides the layout.
        val replies = chatMessage.status
        if (replies > 0) {
            repliesLayout.visibility = View.VISIBLE
            tvReplies.text = if (replies > 9)
                String.format(Locale.getDefault(), "%s", "9+")
            else
                String.format(Locale.getDefault(), "%d", replies)
        } else {
            repliesLayout.visibility = View.GONE
            tvReplies.text = ""
        }

        // quote
        if (quoteBubble != null && quoteContent != null && quoteFrom != null && quoteTime != null) {
            // The quote views are nullable bindings, so this section runs only for layouts that
            // contain all four of them.
            val quote = messageGroup.quote
            if (quote == null) {
                quoteBubble!!.visibility = View.GONE
            } else {
                quoteBubble!!.visibility = View.VISIBLE

                val quoteContact = quote.contact
                if (quoteContact == null) {
                    quoteFrom!!.visibility = View.GONE
                    quoteFrom!!.text = ""
                } else {
                    quoteFrom!!.visibility = View.VISIBLE
                    val contactName = quoteContact.name ?: ""
                    val spannableContactName = SpannableStringBuilder(contactName)
                    // The name colour comes from AvatarHelper.hueColor of the name, converted from
                    // a Compose colour value to an ARGB int for the span.
                    val colorInt = Color(AvatarHelper.hueColor(contactName).toULong()).toArgb()
                    spannableContactName.setSpan(
                        ForegroundColorSpan(colorInt), 0, contactName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // append thread name if different from current
                    val currentThread = messageGroup.chatGroup
                    val quoteThread = quote.chatGroup
                    // When the quoted message belongs to another chat group, its group name is
                    // appended after " | " in the primary colour.
                    if (!TextUtils.equals(currentThread.uuid, quote.chatGroup.uuid)) {
                        spannableContactName.append(" | ")
                        val quoteThreadName = quoteThread.name
                        val color = ContextCompat.getColor(quoteFrom!!.context, R.color.colorPrimary)
                        spannableContactName.append(
                            quoteThreadName, ForegroundColorSpan(color), 0)
                    }
                    quoteFrom!!.text = spannableContactName
                }

                // quote time
                val time = quote.message!!.time
                quoteTime!!.text = DateTimeUtils.localTimeFormat
                    .format(Date.from(time))

                // quote content with cropped time space
                val content = quote.message!!.content
                val styledQuote = MessageStyler.applyMessageStyles(quoteContent!!.context, content, false)
                // Same padding scheme as the main text, sized by the quote's time label instead of
                // tvTime.
                val extraSpaceWidth = getTextWidthWithMargin(quoteTime!!)
                var codeSpaceWidth = quoteContent!!.paint.measureText("\u00A0")
                if (codeSpaceWidth == 0f) {
                    Logger2.log(Log.WARN, "ChatMessageViewHolder", "no-break space character has no width")
                    codeSpaceWidth = 10f
                }
                val linesCount = ceil(extraSpaceWidth / codeSpaceWidth).toInt() + 1
                val extraSpaces = String(CharArray(linesCount))
                    .replace('\u0000', '\u00A0')
                styledQuote.append(extraSpaces)
                quoteContent!!.text = styledQuote
            }
        }

        // reset the swipe offset when bound to another message
        val lastKey = lastMessageKey
        val thisKey = chatMessage.uuid
        // Reset only when a different message is bound, so rebinding the same message keeps a
        // bubble that was swiped open.
        if (thisKey != lastKey) {
            bubble.translationX = 0F
        }
        lastMessageKey = thisKey
    }

    /**
     * Allowed range for bubble.translationX as (min, max). If the bubble starts to the right of
     * the spacer's end, it may slide left across that gap to show the replies icon: left 200 and
     * spacer right 50 give (-150, 0). Otherwise it may slide right up to the spacer's start:
     * spacer left 300 and bubble right 250 give (0, 50).
     */
    private val scrollBounds: Pair<Float, Float>
        get() {
            val left = bubble.left
            val maxRight = left - repliesSpacer.right
            return if (maxRight > 0) {
                // show replies icon behind sliding bubble
                Pair.create(-maxRight.toFloat(), 0f)
            } else {
                // hide beyond left spacer flexible space
                Pair.create(0f, (repliesSpacer.left - bubble.right).toFloat())
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // On release the bubble snaps to whichever bound is nearer the last drag position.
        // Example: bounds (-150, 0) have midpoint -75, so -100 snaps to -150 and -40 snaps to 0. A
        // null lastTranslation means no drag happened in this gesture, so nothing snaps.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedView = v
                if (v == tvMessage) {
                    pressedView = bubble // the same effect as click bubble
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (gestureListener.lastTranslation != null) {
                    val scrollBounds = scrollBounds
                    var dx = scrollBounds.first
                    if (gestureListener.lastTranslation!! >= (scrollBounds.first + scrollBounds.second) / 2) {
                        dx = scrollBounds.second
                    }
                    bubble.animate().translationX(dx).setDuration(100).start()
                }
            }
        }
        // Touches on the text go to the TextView first so links and selection work. The detector
        // sees them only while no text is selected, both bounds being -1, and the TextView's
        // result is returned.
        if (v.id == R.id.tvMessage) {
            val handled = tvMessage.onTouchEvent(event)

            // text selection has no selection bounds - it is like single click event
            if (tvMessage.selectionStart == -1 && tvMessage.selectionEnd == -1) {
                gestureDetector.onTouchEvent(event)
            }
            return handled
        }
        return gestureDetector.onTouchEvent(event)
    }

    private val players = ArrayList<ExoPlayer>()

    /**
     * Stops and releases every player and empties the list, so no freed player is used again.
     */
    private fun releasePlayers() {
        // File views that hold these players must be rebuilt on the next bind.
        if (players.isNotEmpty()) {
            fileItems = ArrayList()
        }
        for (p in players) {
            p.stop()
            p.release()
        }
        players.clear()
    }

    /**
     * Drives the swipe; startOffset and lastTranslation are per-gesture state reset in onDown.
     */
    inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var startOffset = 0f
        var lastTranslation: Float? = null

        override fun onDown(e: MotionEvent): Boolean {
            // Chosen so that rawX + startOffset equals the bubble's current translation at the
            // touch point. Example: translation 0 and a down at rawX 400, then the finger at 330,
            // give -70.
            startOffset = bubble.translationX - e.rawX
            lastTranslation = null
            return true
        }

        /**
         * Returns the result of performClick on the recorded view, or false if none was recorded.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return if (pressedView != null) {
                pressedView!!.performClick()
            } else false
        }

        override fun onLongPress(e: MotionEvent) {
            pressedView?.performLongClick()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dX: Float, dY: Float): Boolean {
            var dX = dX
            val parent = itemView.parent
            // Only a mostly horizontal scroll stops the parent list from intercepting the rest of
            // the gesture.
            if (parent != null && abs(dX) > abs(dY)) {
                // disable RecyclerView parent when scrolling in horizontal direction
                parent.requestDisallowInterceptTouchEvent(true)
            }
            // The position comes from the absolute rawX rather than the incremental distance, then
            // is clamped to scrollBounds.
            dX = e2.rawX + startOffset
            val scrollBounds = scrollBounds
            if (dX < scrollBounds.first) {
                dX = scrollBounds.first
            }
            if (dX > scrollBounds.second) {
                dX = scrollBounds.second
            }
            // Stored so onTouch can snap the bubble when the finger lifts.
            lastTranslation = dX
            bubble.animate().translationX(dX).setDuration(0).start()
            return true
        }

    }

    companion object {
        /**
         * Text width plus end margin. The view's layout params must be
         * ConstraintLayout.LayoutParams, otherwise the cast throws ClassCastException.
         */
        fun getTextWidthWithMargin(view: TextView): Float {
            val textWidth = view.paint.measureText(view.text.toString())
            val margin = (view.layoutParams as ConstraintLayout.LayoutParams).marginEnd
            return textWidth + margin
        }
    }

    init {
        // The listener must exist before the detector is built from it.
        gestureListener = SwipeGestureListener()
        gestureDetector = GestureDetector(view.context, gestureListener)

        // Views are bound before any listener is set, since touching a lateinit view before
        // binding throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)
        bubble.setOnClickListener(this)
        bubble.setOnLongClickListener(this)
        bubble.setOnTouchListener(this)
        tvMessage.autoLinkMask = Linkify.WEB_URLS
        tvMessage.linksClickable = true
        tvMessage.setOnTouchListener(this)
        repliesLayout.setOnClickListener(this)
        reactionsLayout.setOnClickListener(this)
    }
}
