/*
 * Reads two colours from the context theme's CustomThemeExtension attributes and wraps them in
 * AppColors. It then provides them through LocalCustomColors inside AppTheme, so composables below
 * can fetch them with the Colors extension functions. Code outside CustomTheme gets the all-black
 * default.
 */
package app.customtheme

import android.content.Context
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.getColorOrThrow
import app.theme.R
import theme.AppTheme

@Composable
fun CustomTheme(
    context: Context = LocalContext.current,
    content: @Composable () -> Unit,
) {
    // Re-read the theme attributes only when the context's theme changes.
    val appColors = remember(context.theme) {
        val array = context.obtainStyledAttributes(R.styleable.CustomThemeExtension)
        // The finally block recycles the TypedArray even when getColorOrThrow throws because the
        // theme leaves an attribute unset.
        try {
            AppColors(
                backgroundLight = Color(array.getColorOrThrow(0)),
                backgroundDark = Color(array.getColorOrThrow(1)),
            )
        } finally {
            array.recycle()
        }
    }

    AppTheme {
        CompositionLocalProvider(
            LocalCustomColors provides appColors,
            content = content,
        )
    }
}

/**
 * Because this is a static local, a newly provided value recomposes the whole provided subtree
 * rather than only the composables that read it.
 */
val LocalCustomColors = staticCompositionLocalOf {
    AppColors(
        backgroundLight = Color.Black,
        backgroundDark = Color.Black,
    )
}

@Composable
fun Colors.getAccentColor() = LocalCustomColors.current.backgroundLight

@Composable
fun Colors.getSecondaryColor() = LocalCustomColors.current.backgroundDark
