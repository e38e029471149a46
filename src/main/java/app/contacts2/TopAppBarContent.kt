package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.LocalContentAlpha as ContentAlphaLocal

/** Top app bar content; both parts get the same content alpha. */
@Suppress("ktlint:standard:function-naming")
fun TopAppBarContent(owner: EditContactViewModel): @Composable RowScope.() -> Unit = {
    CompositionLocalProvider(
        ContentAlphaLocal provides contentAlphaValue(),
        content = { TenantSyncHostContent(owner) }
    )
    CompositionLocalProvider(
        ContentAlphaLocal provides contentAlphaValue(),
        content = { TenantSyncScaffoldContent(owner) }
    )
}
