/*
 * Turns raw chat message text into a styled SpannableStringBuilder by running a fixed series of
 * regex passes over one mutable builder, and builds the "is typing" line for a conversation. The
 * passes run in this order: emoji sizing, Linkify URLs, code blocks, markdown links,
 * user/contact/department tags, bullets, headings, then emphasis. Later passes read spans left by
 * earlier ones; for example, emphasis skips ranges that already carry clickable or monospace
 * spans. Each rewriting pass keeps a running count of the characters it has removed and subtracts
 * it from matcher positions. Tag resolution reads names from the app database and blocks the
 * calling thread until each lookup finishes.
 */
package app.chat2

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.util.Linkify
import app.chat.contact.NamedValue
import com.vanniktech.emoji.EmojiManager as EmojiSpans
import com.vanniktech.emoji.emojis as findRanges
import com.vanniktech.emoji.isOnlyEmojis
import com.google.gson.Gson
import com.beldavio.android_app.R
import com.beldavio.android_app.data.AppDatabase
import java.util.regex.Pattern
import java.util.regex.Pattern.compile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object MessageStyler {
    /**
     * The dot skips newlines, so only fences on one line match, with at least one character
     * between them. The quantifier is greedy, so two fenced spans on the same line form a single
     * match from the first fence to the last.
     */
    val CODE_BLOCK_PATTERN = compile("```.+```")
    /**
     * Group 1 is the delimiter: one or two of _ or *, or ~~. The \1 back-reference forces the same
     * closing delimiter, and the lazy body makes each match end at the nearest closer.
     */
    val EMPHASIS_PATTERN = compile("([_*]{1,2}|[~]{2})((.*?)??)\\1")
    /**
     * The three alternatives fill group 1 (user uuid), group 2 (contact JSON) or group 3
     * (department uuid). The tag pass checks which group is set to choose the tag kind.
     */
    val TAG_PATTERN =
        compile("<UserTag uuid=\"(.*?)\" />|<ContactTag contact=(.*?)/>|<DepartmentTag uuid=\"(.*?)\" />")
    /**
     * MULTILINE lets ^ match at every line start. Group 1 is the "* " marker that follows any
     * leading whitespace.
     */
    val BULLET_PATTERN = compile("(?:^\\s*)(\\*\\s)", Pattern.MULTILINE)
    /**
     * Matches markdown [text](url) syntax: group 1 is the link text and group 2 is the http or
     * https URL.
     */
    val LINK_PATTERN =
        compile("\\[(.*?)\\]\\((https?://(www.)?[-a-zA-Z0-9@:;%._+~#=]{1,256}.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:;%_+.~#?&/=]*))\\)")
    /**
     * Group 1 holds two or three hashes. The match runs to the end of the line and is not anchored
     * to the line start.
     */
    val HEADING_PATTERN = compile("(#{2,3}).*")

    /**
     * Returns an empty builder for null text. Otherwise every pass below edits the same builder in
     * place, so reordering the passes changes the result.
     */
    fun applyMessageStyles(
        context: Context,
        text: String?,
        skipHeadingScale: Boolean
    ): SpannableStringBuilder {
        // Scope for the database lookups in the tag pass. The lookups run on Default threads while
        // runBlocking keeps this call waiting for each result.
        val scope = CoroutineScope(Dispatchers.Default)
        return if (text == null) SpannableStringBuilder()
        else SpannableStringBuilder(text).also { spannable ->
            // Check if the text contains just emojis
            val containsEmojiOnly = if (spannable.isNotEmpty()) {
                // An empty builder counts as not emoji-only, so it never gets the whole-text
                // scale.
                spannable.isOnlyEmojis()
            } else false

            EmojiSpans.run {
                spannable.findRanges().run {
                    // Only text made of at most three emojis and nothing else, with
                    // skipHeadingScale false, gets a 2.6x scale over the whole text. Every other
                    // case scales each emoji range by 1.3x.
                    if (!containsEmojiOnly || size > 3 || skipHeadingScale) forEach {
                        // range.last is inclusive while setSpan's end is exclusive, hence the +1.
                        spannable.setSpan(
                            RelativeSizeSpan(1.3f),
                            it.range.first,
                            it.range.last + 1,
                            0
                        )
                    }
                    else spannable.setSpan(
                        RelativeSizeSpan(2.6f),
                        0,
                        spannable.length,
                        0
                    )
                }
            }

            // Linkify's URL spans are ClickableSpans, so the emphasis pass later leaves
            // underscores and asterisks inside URLs as typed.
            Linkify.addLinks(spannable, Linkify.WEB_URLS)

            CODE_BLOCK_PATTERN.matcher(spannable).run {
                // Counts the characters removed by earlier matches in this loop; subtracting it
                // maps each match position onto the edited text.
                var replacedTextLengthDiffSum = 0
                while (find()) {
                    spannable.setSpan(
                        TypefaceSpan("monospace"),
                        start() - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The closing fence is removed first so the opening fence's offsets stay
                    // valid. Example: "a ```x``` b" matches 2..9, loses 6..9 and then 2..5,
                    // leaving "a x b" with monospace over x.
                    spannable.delete(
                        end() - 3 - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum
                    )
                    spannable.delete(
                        start() - replacedTextLengthDiffSum,
                        start() + 3 - replacedTextLengthDiffSum
                    )
                    // Six fence characters were removed for this block.
                    replacedTextLengthDiffSum += 6
                }
            }

            LINK_PATTERN.matcher(spannable).run {
                var replacedTextLengthDiffSum = 0
                while (find()) {
                    // Group 1 becomes the visible text; group 2 is the URL handed to UrlSpan.
                    val text = group(1)
                    val url = group(2) ?: ""
                    spannable.setSpan(
                        UrlSpan(context, url),
                        start() - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.replace(
                        start() - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum,
                        text
                    )
                    replacedTextLengthDiffSum +=
                        end() - start() - (text?.length ?: 0)
                }
            }

            // Replaces each tag markup with a display name, marked bold and carrying a
            // ContactLinkSpan.
            TAG_PATTERN.matcher(spannable).run {
                var replacedTextLengthDiffSum = 0
                while (find()) {
                    var groupUsed = 0
                    var tag = ""
                    var contactName = ""
                    var linkType = LinkType.NONE
                    when {
                        // Department tag: the name comes from the department DAO by uuid. A
                        // missing row gives an empty name, so the shown tag is just "@".
                        group(1) == null && group(2) == null && group(3) != null -> {
                            linkType = LinkType.DEPARTMENT
                            groupUsed = 3
                            val returnedName = scope.async {
                                AppDatabase.provider.getInstance(context).getDepartmentDao().findByUuid(
                                    group(
                                        3
                                    ) ?: ""
                                )?.name
                                    ?: ""
                            }
                            // Blocks the calling thread until the lookup returns, so the name is
                            // known before the markup is replaced.
                            runBlocking {
                                contactName = returnedName.await()
                                tag = "@$contactName"
                            }
                        }

                        // Contact tag: group 2 is JSON parsed into ContactTag and shown as "#first
                        // last".
                        group(1) == null && group(2) != null -> {
                            linkType = LinkType.CONTACT
                            groupUsed = 2

                            try {
                                with(Gson()) {
                                    val name =
                                        fromJson(group(2), ContactTag::class.java)
                                    contactName = "${name.firstName} ${name.lastName}"
                                    tag = "#$contactName"
                                }
                            } catch (e: Exception) {
                                // On a parse failure the tag stays empty, so the markup is
                                // replaced by empty text.
                                println(e.localizedMessage)
                            }
                        }

                        else -> {
                            // User tag: the name comes from the contact DAO by uuid and is shown
                            // as "@name", or as "@" when not found.
                            if (group(1) != null) {
                                linkType = LinkType.USER
                                val returnedName = scope.async {
                                    AppDatabase.provider.getInstance(context).getContactDao().getContact(
                                        group(
                                            1
                                        ) ?: ""
                                    )?.name
                                        ?: ""
                                }
                                runBlocking {
                                    contactName = returnedName.await()
                                    tag = "@$contactName"
                                }
                            }
                            groupUsed = 1
                        }
                    }
                    // Taken before the replace, while end() - start() still measures the markup.
                    // Example: <UserTag uuid="u1" /> is 21 characters; shown as "@Ann" it adds 17.
                    val diff = end() - start() - tag.length
                    // The span receives the raw uuid, or the raw JSON for a contact, rather than
                    // the display name.
                    spannable.setSpan(
                        ContactLinkSpan(
                            group(groupUsed) ?: "",
                            linkType,
                            context
                        ),
                        start() - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start() - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannable.replace(
                        start() - replacedTextLengthDiffSum,
                        end() - replacedTextLengthDiffSum,
                        tag
                    )
                    replacedTextLengthDiffSum += diff
                }
            }

            // Offset counter shared by the bullet, heading and emphasis passes; each pass sets it
            // back to 0 before scanning.
            var replacedTextLengthDiff: Int
            BULLET_PATTERN.matcher(spannable).run {
                replacedTextLengthDiff = 0
                while (find()) {
                    // Swaps the "*" for "•" one for one, so no offsets shift and the marker is no
                    // longer an asterisk for the emphasis pass.
                    spannable.replace(end() - 2, end() - 1, "•")
                }
            }

            // Example: "## Title" gets a span over 8 characters, then its 2 hashes are deleted,
            // leaving "Title" at the larger size.
            HEADING_PATTERN.matcher(spannable).run {
                replacedTextLengthDiff = 0
                while (find()) {
                    // Two hashes give 1.333x; three give 1.1667x.
                    val headingWeight = group(1)?.length ?: 0
                    spannable.setSpan(
                        RelativeSizeSpan(if (headingWeight == 2) 1.333333f else 1.166666f),
                        start() - replacedTextLengthDiff,
                        end() - replacedTextLengthDiff,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.delete(
                        start() - replacedTextLengthDiff,
                        start() + headingWeight - replacedTextLengthDiff
                    )
                    // Only the hashes were removed, so the shift grows by their count.
                    replacedTextLengthDiff += headingWeight
                }
            }

            EMPHASIS_PATTERN.matcher(spannable).run {
                do {
                    var shouldUpdate = false
                    replacedTextLengthDiff = 0
                    while (find()) {
                        // Skips matches that overlap clickable spans, such as Linkify URLs, or
                        // monospace code, so markers there stay as typed.
                        if (spannable.getSpans(start() - replacedTextLengthDiff, end() - replacedTextLengthDiff, ClickableSpan::class.java)
                                .isEmpty() &&
                            spannable.getSpans(start() - replacedTextLengthDiff, end() - replacedTextLengthDiff, TypefaceSpan::class.java)
                                .isEmpty()
                        ) {
                            // Mixed delimiters such as "*_" fall to else, which leaves the text
                            // unchanged and sets shouldUpdate to false.
                            shouldUpdate = when (group(1)) {
                                "**", "__" -> {
                                    spannable.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        start() - replacedTextLengthDiff,
                                        end() - replacedTextLengthDiff,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    ); true
                                }

                                "*", "_" -> {
                                    spannable.setSpan(
                                        StyleSpan(Typeface.ITALIC),
                                        start() - replacedTextLengthDiff,
                                        end() - replacedTextLengthDiff,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    ); true
                                }

                                "~~" -> {
                                    spannable.setSpan(
                                        StrikethroughSpan(),
                                        start() - replacedTextLengthDiff,
                                        end() - replacedTextLengthDiff,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    ); true
                                }

                                else -> false
                            }
                            // The closing marker is deleted before the opening one so the opening
                            // offsets stay valid. Example: "**hi**" is bolded over 0..6, then
                            // loses 4..6 and 0..2, leaving a bold "hi".
                            if (shouldUpdate) {
                                spannable.delete(
                                    end() - (group(1)?.length ?: 0) - replacedTextLengthDiff,
                                    end() - replacedTextLengthDiff
                                )
                                spannable.delete(
                                    start() - replacedTextLengthDiff,
                                    start() + (group(1)?.length ?: 0) - replacedTextLengthDiff
                                )
                                // Both markers were removed, so the shift grows by twice the
                                // delimiter length.
                                replacedTextLengthDiff += (group(1)?.length ?: 0) * 2
                            }
                        }
                    }
                    // Rescans from the start while the last match that passed the span check
                    // applied a style. Nested pairs such as **_x_** therefore get their inner
                    // italic on the next pass.
                    reset()
                } while (shouldUpdate)
            }
        }
    }

    /**
     * Returns the typing-indicator text, or null when no one other than excludeId is typing.
     */
    fun buildTypingText(
        context: Application,
        contactDetails: List<NamedValue>,
        typingContactIds: Collection<String>,
        excludeId: String
    ): String? {
        // The result of the subtraction is a List, which allows the index access below.
        val activeTypers = typingContactIds - excludeId
        if (activeTypers.isEmpty()) return null
        // Indexes contact details by key; when two entries share a key, the last one wins.
        val typersWithNames = contactDetails.associateBy { p -> p.key }
        val names: String = when (activeTypers.size) {
            // With one typer, shows their name, or the "someone" string when the id has no entry
            // or no name.
            1 -> typersWithNames[activeTypers[0]]?.name ?: context.getString(R.string.someone)
            2 -> {
                val names = arrayListOf<String>()
                activeTypers.forEach { p -> typersWithNames[p]?.name?.let { name -> names += name } }
                // Two typers are named only if both resolve. Otherwise the "several people" string
                // is used, the same as for three or more typers.
                if (names.size >= 2) names.joinToString(context.getString(R.string.and_join)) else context.getString(
                    R.string.several_people
                )
            }

            else -> {
                context.getString(R.string.several_people)
            }
        }
        // The typer count picks the plural form, while names fills the format argument.
        return context.resources.getQuantityString(
            R.plurals.nonSpecificPeopleTyping,
            activeTypers.size,
            names
        )
    }
}
