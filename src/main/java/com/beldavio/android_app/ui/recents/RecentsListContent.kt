/*
 * Fills a lazy list with up to two sections from the shared items state: pinned entries in their
 * stored order, then unpinned ones sorted by the item comparator. A section, header included, is
 * emitted only when at least one entry matches it.
 */
package com.beldavio.android_app.ui.recents

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavController
import mailbox.MailboxUserDetails
import app.recents.AppBarComposables
import app.recents.CallIndexLookup
import app.recents.CallItemContent
import app.recents.ItemComparator
import app.recents.RecentsIndexLookup
import app.recents.RecentsItemContent

class RecentsListContent(
    private val itemsState: MutableState<List<MailboxUserDetails>>,
    private val itemActions: NavController,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        if (itemsState.value.any { it.isPinned() }) {
            lazyListScope.item(
                content = AppBarComposables.sectionHeaderContent
            )
            // Filtered once so the row count, index lookup and row content all read the same list;
            // pinned flags [no, yes, yes] give a two-row section.
            val pinned = itemsState.value.filter { it.isPinned() }
            lazyListScope.items(
                pinned.size,
                null,
                RecentsIndexLookup(pinned),
                composableLambdaInstance(-632812321, true, RecentsItemContent(pinned, itemActions))
            )
        }
        if (itemsState.value.any { !it.isPinned() }) {
            lazyListScope.item(
                content = AppBarComposables.sectionHeaderContentAlt
            )
            // Sorting runs on every invocation, after the filter, so rows follow the comparator
            // rather than the stored order.
            val sortedWith = itemsState.value.filter { !it.isPinned() }.sortedWith(ItemComparator())
            lazyListScope.items(
                sortedWith.size,
                null,
                CallIndexLookup(sortedWith),
                composableLambdaInstance(-632812321, true, CallItemContent(sortedWith, itemActions))
            )
        }
    }
}
