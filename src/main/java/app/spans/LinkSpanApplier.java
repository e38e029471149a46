package app.spans;

import android.content.Context;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntProgression;
import spans.LinkSpan;

/**
 * Marks each link found by InputBinding.findLinks with a LinkSpan. A link whose start offset
 * already has one is left alone, so applying twice adds no duplicates.
 */
public final class LinkSpanApplier implements GaldeRiaUser {
    @Override
    public final void apply(Context context, Spannable message, float defaultTextSize, LinkSpanApplier theme) {
        int length = message.length();
        // Only start offsets are compared, so a link is skipped even when its end differs.
        LinkSpan[] linkSpanArr = (LinkSpan[]) message.getSpans(0, length, LinkSpan.class);
        ArrayList arrayList = new ArrayList(linkSpanArr.length);
        for (LinkSpan linkSpan : linkSpanArr) {
            arrayList.add(Integer.valueOf(message.getSpanStart(linkSpan)));
        }
        List matches = InputBinding.findLinks(message);
        Iterator it = matches.iterator();
        while (it.hasNext()) {
            HeaderBinding header = (HeaderBinding) it.next();
            AccountsAdapter plugin = header.plugin;
            IntProgression range = header.range;
            // Only add a span where no link span starts yet
            if (!arrayList.contains(Integer.valueOf(range.getFirst()))) {
                message.setSpan(new LinkSpan(context, plugin, defaultTextSize), range.getFirst(), range.getLast(), 33);
            }
        }
    }
}
