/*
 * Supplies the transition spec for a Boolean AnimatedContent, timing every fade and scale at 240
 * ms and choosing the exit by direction.
 */
package app.call

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.TransformOrigin

internal object AnimatedContentTransform : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        return with(scope) {
            // Only a false-to-true change, such as MemberListItem expanding, also shrinks the old
            // content to 30% toward its bottom-right corner; every other change is a plain
            // cross-fade.
            if (false isTransitioningTo true) {
                fadeIn(tween(240)) togetherWith
                    (fadeOut(tween(240)) + scaleOut(tween(240), 0.3f, TransformOrigin(1f, 1f)))
            } else {
                fadeIn(tween(240)) togetherWith fadeOut(tween(240))
            }
        }
    }
}
