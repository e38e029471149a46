/*
 * Draws a Compose panel for picking a call layout, either speaker or tiled, plus a tile-scale
 * slider that appears only for the tiled layout. The panel keeps no state of its own. Every tap or
 * drag builds a new LayoutOptions with copy and hands it to onLayoutOptionsChange, so the caller
 * must pass the updated value back in before the screen changes. IconLabelButton draws the
 * radio-style rows. OptionSlider places a Slider inside OptionCard, which puts a fixed icon on
 * each side of its content.
 */
package app.call.ui

import app.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.call.LayoutOptions
import app.call.ValueCollection
import kotlin.math.roundToInt

@Composable
fun LayoutOptionsPanel(
    layoutOptions: LayoutOptions,
    onLayoutOptionsChange: (LayoutOptions) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier) {
        ScreenHeader(
            title = stringResource(R.string.call_options_layout),
            onBackClick = onBackClick,
            modifier = Modifier.fillMaxWidth()
        )
        // The enabled argument here means "currently selected". Tapping a row that is already
        // selected still sends an identical copy to the callback.
        IconLabelButton(
            icon = {
                Icon(
                    painter = painterResource(R.drawable.avataaars_face),
                    contentDescription = null
                )
            },
            text = stringResource(R.string.call_layout_speaker),
            enabled = layoutOptions.layout == ValueCollection.SPEAKER,
            onClick = {
                onLayoutOptionsChange(
                    layoutOptions.copy(
                        layout = ValueCollection.SPEAKER
                    )
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
        IconLabelButton(
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_grid_on_24),
                    contentDescription = null
                )
            },
            text = stringResource(R.string.call_layout_tiled),
            enabled = layoutOptions.layout == ValueCollection.TILED,
            onClick = {
                onLayoutOptionsChange(
                    layoutOptions.copy(
                        layout = ValueCollection.TILED
                    )
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
        // Switching back to speaker only hides these controls. The copy calls keep the old
        // tileScale, so it comes back unchanged when tiled is chosen again.
        if (layoutOptions.layout == ValueCollection.TILED) {
            // The caption shows the scale rounded to a whole number, so 5.6 shows as 6.
            OptionCaption(layoutOptions.tileScale.roundToInt(), modifier = Modifier.padding(horizontal = 16.dp))
            OptionSlider(
                value = layoutOptions.tileScale,
                onSliderValueChange = { scale ->
                    onLayoutOptionsChange(
                        layoutOptions.copy(tileScale = scale)
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun OptionCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.size(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(R.drawable.avataaars_face),
                contentDescription = null
            )
        }
        // weight(1f) lets the content take all the width left over after the two 40dp icon
        // columns.
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
        Column(Modifier.size(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(R.drawable.ic_baseline_grid_on_24),
                contentDescription = null
            )
        }
    }
}

@Composable
fun OptionSlider(
    value: Float,
    onSliderValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    OptionCard(modifier) {
        // Steps counts the stops between the two ends of the range. With 10 of them, the gap is
        // (12 - 1) / (10 + 1) = 1, so the slider snaps to the twelve whole values from 1 to 12.
        Slider(
            value = value,
            onValueChange = onSliderValueChange,
            valueRange = 1f..12f,
            steps = 10
        )
    }
}

@Composable
fun OptionCaption(
    value: Int,
    modifier: Modifier = Modifier
) {
    // The rounded value fills the format argument of the string resource.
    Text(
        text = stringResource(R.string.call_options_layout_tile_scale_vnum, value),
        modifier = modifier
    )
}

@Composable
fun IconLabelButton(
    icon: @Composable () -> Unit,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Radio colors derived from the current content color
    val contentColor = LocalContentColor.current
    // The radio colors come from the surrounding content color, so they follow whatever theme or
    // tint the row sits in. The unselected state uses the same color at 0.6 alpha.
    val colors = RadioButtonDefaults.colors(
        selectedColor = contentColor,
        unselectedColor = contentColor.copy(alpha = 0.6f),
        disabledColor = contentColor.copy(alpha = 0.38f)
    )
    // Because clickable comes before padding, the 16dp padding counts as part of the touch area.
    Row(
        modifier = modifier.clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.size(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            icon()
        }
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f)
        )
        Column(Modifier.size(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // With onClick set to null, the radio button takes no taps of its own. The clickable
            // row handles them, and the radio only shows the selected state.
            RadioButton(
                selected = enabled,
                onClick = null,
                colors = colors
            )
        }
    }
}
