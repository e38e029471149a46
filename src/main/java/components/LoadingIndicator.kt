/*
 * Draws an indeterminate spinner centred in all the space it is given, with an optional caption
 * below it.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A centred progress spinner, with text under it when given. */
@Composable
fun LoadingIndicator(text: String? = null) {
    // fillMaxSize together with the centred arrangement puts the spinner in the middle of the area
    // rather than at its top.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // Null text draws only the spinner, while an empty string still adds a Text and its 16 dp
        // gap.
        if (text != null) {
            Text(text = text, modifier = Modifier.padding(top = 16.dp))
        }
    }
}
