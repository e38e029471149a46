package app.conference.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.google.gson.internal.r_2
import com.beldavio.android_app.R
import h6.f5_2

/**
 * Shared icon content for the top bar: the brand-tinted icon on the start action, the white one on
 * back navigation.
 */
object ConferenceComposables {
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = f5_2.j(),
            contentDescription = "",
            tint = colorResource(R.color.brand_color),
        )
    }
    val secondaryIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = r_2.a(),
            contentDescription = "",
            modifier = Modifier,
            tint = Color.White,
        )
    }
}
