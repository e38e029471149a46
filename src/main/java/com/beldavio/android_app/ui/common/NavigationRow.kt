/*
 * Draws a row at least 56dp high that spans the full width, is clickable as a whole and centres
 * its content vertically; the start slot sits in an inner row that takes whatever width the end
 * slot leaves.
 */
package com.beldavio.android_app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A row that opens another screen: its start content fills the row, its end content follows. */
@Composable
fun NavigationRow(
    start: @Composable RowScope.() -> Unit,
    end: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f measures end() first, so its content stays pinned to the row's end however
        // wide the start content grows.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) { start() }
        end()
    }
}
