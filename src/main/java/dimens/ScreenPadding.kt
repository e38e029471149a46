package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The horizontal padding of a full screen's content. */
@Composable
fun screenHorizontalPadding(): Dp = 24.dp
