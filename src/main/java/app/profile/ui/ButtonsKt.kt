/*
 * Provides small composables for the profile screens. Button and Chip are clickable, full-width
 * Surface rows with fixed heights, while Label and Badge only fill those rows' slots with styled
 * Text. Icon draws a painter centred in a rounded, tinted square and fits a Chip's leading slot.
 * Colours come from the enclosing MaterialTheme or from resources, so the look follows the theme
 * in which the composables are placed.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldavio.android_app.R

/**
 * The clickable modifier sits on the Surface, not on the text slot, so the whole 50 dp row reacts
 * to taps. Because onClick defaults to a no-op, the row still gets click feedback when no handler
 * is given.
 */
@Composable
internal fun Button (text: @Composable () -> Unit, onClick: () -> Unit = {}) {
    Surface (
        modifier = Modifier.clickable(onClick = onClick),
        color = MaterialTheme.colors.onSecondary
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { text() }
    }
}

/**
 * Lays out the leading slot, a 10 dp gap, the text and a flexible spacer, then the trailing slot
 * and a fixed resource icon. The trailing slot and that icon therefore always sit at the right
 * edge of the 66 dp row.
 */
@Composable
internal fun Chip (
    text: @Composable () -> Unit,
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    onClick: () -> Unit = {}
) {
    Surface (
        modifier = Modifier.clickable(onClick = onClick),
        color = MaterialTheme.colors.onPrimary,
        contentColor = MaterialTheme.colors.secondaryVariant
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingIcon()
            Spacer(Modifier.width(10.dp))
            text()
            // Pushes the trailing content to the end of the row
            Spacer(Modifier.weight(1f))
            trailingIcon()
            // This icon comes after trailingIcon whatever the arguments are, so every Chip ends
            // with it.
            androidx.compose.material.Icon(
                painter = painterResource(2131231028),
                contentDescription = "",
                tint = colorResource(2131099821)
            )
        }
    }
}

/**
 * The default tint is read during composition from the ambient content colour and alpha, so inside
 * a Chip it takes that Surface's secondaryVariant. The default 40 dp box around the 24 dp glyph
 * leaves 8 dp on each side.
 */
@Composable
internal fun Icon (
    iconPainter: Painter,
    backgroundColor: Color = colorResource(R.color.gray_light),
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    size: DpSize = DpSize(40.dp, 40.dp)
) {
    Box(modifier = Modifier
        .size(size)
        .background(backgroundColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            androidx.compose.material.Icon(
                painter = iconPainter,
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = tint
            )
        }
    }
}

/**
 * The text is kept to one line at 17 sp inside Button's 50 dp row. Here color overrides the
 * Surface's content colour for this text only.
 */
@Composable
internal fun Label (text: String, color: Color = MaterialTheme.colors.secondaryVariant, onClick: () -> Unit = {}) = Button(
    text = {
        Text(text = text, color = color, fontSize = 17.sp, maxLines = 1, style = MaterialTheme.typography.body1)
    },
    onClick = onClick
)


/**
 * The trailing slot shows count only when it is positive. With count = 3 it shows "3" at 40% alpha
 * of secondaryVariant, while null, 0 or a negative value leave the slot empty.
 */
@Suppress("NAME_SHADOWING")
@Composable
internal fun Badge (text: String, content: @Composable () -> Unit = {}, count: Int? = null, onClick: () -> Unit = {}) =
    Chip(
        text = { Text(text = text, fontSize = 17.sp, style = MaterialTheme.typography.body1) },
        leadingIcon = content,
        trailingIcon = {
            val count = count
            if (count != null && count > 0) Text(
                text = count.toString(),
                color = MaterialTheme.colors.secondaryVariant.copy(alpha = 0.4f),
                fontSize = 17.sp
            )
        },
        onClick = onClick
    )
