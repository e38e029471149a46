/*
 * Renders ChatAppBar with fixed sample data: title, participant subtitle, no avatar image,
 * initials TG on a hue colour derived from the string TestGroup, and four no-op callbacks.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper

internal object TestGroupPreviewLambda {
    @Composable
    operator fun invoke() = ChatAppBar(
        title = "Test Group",
        subtitle = "4 participants",
        avatar = AvatarState(
            avatar = null,
            initials = "TG",
            backgroundColor = Color(AvatarHelper.hueColor("TestGroup")),
            nestedDetails = emptyList()
        ),
        UnitLambda1,
        UnitLambda2,
        UnitLambda3,
        UnitLambda4
    )
}
