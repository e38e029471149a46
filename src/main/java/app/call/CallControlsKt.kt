/*
 * Compose building blocks for in-call controls: round toggle and icon buttons, a single-line text
 * button, and side pager tabs. Each one holds no state of its own. The caller passes the checked
 * or enabled flags and the callbacks, and redraws the control when those change. Colors come from
 * resources and are passed, with a shape, to shapedBackground after the caller's modifier. Both
 * pager variants go through PagerButton, which gives a fixed-size elevated Surface. The variants
 * differ only in which side's corners are rounded, the chevron direction and the description.
 */
package app.call

import app.R

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.animation.shake
import app.customtheme.startFlipped
import app.modifier.shapedBackground

/**
 * The background switches to the active color while checked is true, and checked is also handed to
 * the icon's shake modifier. The Material IconToggleButton calls onRaiseHandToggle with the
 * flipped value, so the caller must store it and pass it back as checked for the look to change.
 */
@Composable
fun RaiseHandToggle(
    checked: Boolean,
    onRaiseHandToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val backgroundColor = if (checked) {
        colorResource(R.color.call_button_active_background)
    } else {
        colorResource(R.color.call_button_background)
    }
    val iconTint = colorResource(R.color.call_button_icon)
    IconToggleButton(
        modifier = modifier.shapedBackground(backgroundColor, CircleShape),
        checked = checked,
        onCheckedChange = onRaiseHandToggle,
        enabled = enabled,
    ) {
        Icon(
            modifier = Modifier.shake(checked),
            painter = painterResource(R.drawable.ic_round_pan_tool_24),
            contentDescription = stringResource(R.string.call_view_raise_hand_icon_description),
            tint = iconTint,
        )
    }
}

/**
 * The filled flag picks both the icon and the on or off label, apart from checked. The caller must
 * keep the two flags in step. The background follows enabled, not checked: enabled gives the
 * active color, disabled gives a transparent one.
 */
@Composable
fun ToggleButtonWithLabel(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    filled: Boolean,
    bordered: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape
) {
    val backgroundColor = if (enabled) colorResource(R.color.call_button_active_background) else Color.Transparent
    val painter = if (filled) {
        painterResource(R.drawable.ic_toggle_checked)
    } else {
        painterResource(R.drawable.ic_toggle_unchecked)
    }
    val iconTint = colorResource(R.color.call_button_icon)
    // The border takes the same shape as the background, so a square shape gives a square outline
    // rather than a circle.
    val borderModifier = if (bordered) Modifier.border(1.dp, MaterialTheme.colors.primary, shape) else Modifier
    IconToggleButton(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier.then(borderModifier).shapedBackground(backgroundColor, shape),
        enabled = enabled,
    ) {
        Icon(
            painter = painter,
            contentDescription = if (filled) {
                stringResource(R.string.call_view_camera_on_label)
            } else {
                stringResource(R.string.call_view_camera_off_label)
            },
            tint = iconTint,
        )
    }
}

/**
 * This has the same name as the Material toggle. A call with a trailing content lambda, like the
 * one below, resolves to the Material one because this function takes no content parameter. The
 * filled flag swaps between the videocam and videocam-off icons, while the description stays
 * fixed.
 */
@Composable
fun IconToggleButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    filled: Boolean,
    bordered: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape
) {
    val backgroundColor = if (enabled) colorResource(R.color.call_button_active_background) else Color.Transparent
    val painter = if (filled) {
        painterResource(R.drawable.ic_baseline_videocam_24)
    } else {
        painterResource(R.drawable.ic_baseline_videocam_off_24)
    }
    val iconTint = colorResource(R.color.call_button_icon)
    val borderModifier = if (bordered) Modifier.border(1.dp, MaterialTheme.colors.primary, shape) else Modifier
    // This resolves to the Material IconToggleButton, so it does not recurse into the enclosing
    // function.
    IconToggleButton(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier.then(borderModifier).shapedBackground(backgroundColor, shape),
        enabled = enabled,
    ) {
        Icon(
            painter = painter,
            contentDescription = stringResource(R.string.call_view_camera_toggle_button_description),
            tint = iconTint,
        )
    }
}

/**
 * A [TextButton] showing its text on a single line.
 */
@Composable
fun LabeledTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    text: String = stringResource(R.string.call_view_camera_button_description),
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        // The explicit fontSize and letterSpacing take precedence over the matching values in the
        // button typography style. With maxLines = 1, longer text is cut off rather than wrapped.
        Text(
            text = text,
            color = MaterialTheme.colors.primary,
            fontSize = 16.sp,
            letterSpacing = 0.25.em,
            maxLines = 1,
            style = MaterialTheme.typography.button,
        )
    }
}

/**
 * A button to leave the room.
 */
@Composable
fun LeaveRoomButton(
    onLeaveRoomClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so any size or padding it sets applies outside the
    // circular background.
    IconButton(
        onClick = onLeaveRoomClick,
        modifier = modifier
            .shapedBackground(
                colorResource(R.color.leave_room_button_background),
                CircleShape
            ),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_call_end),
            contentDescription = null,
        )
    }
}

/**
 * A [Surface] along with a `onClick`.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PagerButton(
    onClick: () -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.modal_content_background),
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier.size(width = 48.dp, height = 80.dp),
        shape = shape,
        color = color,
        elevation = 6.dp,
    ) {
        // Any Text inside content, such as a pager count, picks up the button typography through
        // this.
        ProvideTextStyle(MaterialTheme.typography.button) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                content()
            }
        }
    }
}

/**
 * A round button to switch the camera.
 */
@Composable
fun SwitchCameraButton(
    onSwitchCameraClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The background color stays the same when enabled is false. Only IconButton's enabled
    // handling changes, and it stops clicks from reaching onSwitchCameraClick.
    IconButton(
        onClick = onSwitchCameraClick,
        modifier = modifier
            .shapedBackground(
                colorResource(R.color.call_button_background),
                CircleShape,
            ),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_switch_camera),
            contentDescription = null,
        )
    }
}

/**
 * A round button that calls [onReactionPressed].
 */
@Composable
fun ReactionButton(
    onReactionPressed: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // As with the switch-camera button, disabling this blocks onReactionPressed but leaves the
    // background color unchanged.
    IconButton(
        onClick = onReactionPressed,
        modifier = modifier
            .shapedBackground(
                colorResource(R.color.call_button_background),
                CircleShape
            ),
        enabled = enabled
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_reaction),
            contentDescription = null,
        )
    }
}
/**
 * The corners on the start side are rounded. For example, count = 3 shows "3" stacked above the
 * right chevron. A null count shows only the icon, and 0 still shows "0".
 */
@Composable
fun ChevronPagerButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    count: Int? = null,
) {
    PagerButton(
        onClick = onClick,
        shape = RoundedCornerShape(
            topStart = 20.dp,
            bottomStart = 20.dp
        ),
        modifier = modifier,
    ) {
        // The check is on null rather than zero, so an empty count still takes up a text row.
        if(count != null){
            Text("$count")
        }
        Icon(
            Icons.Filled.ChevronRight,
            stringResource(R.string.person_list_pager_button_description),
            modifier = Modifier.startFlipped,
        )
    }
}
/**
 * This mirrors ChevronPagerButton with the end-side corners rounded, a left chevron and the back
 * description. Count is shown the same way, above the icon, when it is not null.
 */
@Composable
fun CountedPagerButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    count: Int? = null,
) {
    PagerButton(
        onClick = onClick,
        shape = RoundedCornerShape(
            topEnd = 20.dp,
            bottomEnd = 20.dp
        ),
        modifier = modifier,
    ) {
        if(count != null){
            Text("$count")
        }
        // Both pager buttons apply startFlipped to their chevron, so any change to that modifier
        // affects them together.
        Icon(
            Icons.Filled.ChevronLeft,
            stringResource(R.string.person_list_pager_back_button_description),
            modifier = Modifier.startFlipped,
        )
    }
}
