package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The initials avatar by a label, a packed Compose colour (AvatarHelper.hueColor) and a size in dp, as the meeting lists name it. */
@Composable
fun AvatarImage(label: String, backgroundColor: ULong, dimension: Int, modifier: Modifier = Modifier) =
    InitialsText(label, Color(backgroundColor), dimension.dp, modifier)
