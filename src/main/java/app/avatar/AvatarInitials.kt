package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The initials avatar by a label, an ARGB colour and a size in dp, as the meeting lists name it. */
@Composable
fun AvatarImage(label: String, backgroundColor: Long, dimension: Int, modifier: Modifier = Modifier) =
    InitialsText(label, Color(backgroundColor), dimension.dp, modifier)
