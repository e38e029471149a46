/*
 * Keeps prebuilt composable content lambdas in one object, so each is created once and every
 * caller gets the same instance. Most show a single string resource as Text, a few draw icons, and
 * two are RowScope lambdas meant for row slots such as app-bar actions.
 */
package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.injection.FilledCloseIconHelper
import app.customtheme.ArrowBackIcon
import app.customtheme.DefaultIconLabel

internal object ComposableSingletons
{
  val lambda1: @Composable () -> Unit = { Text(stringResource(Res.st_language)) }

  // The label is tinted with the mat_success color resource, which is looked up during
  // composition.
  val lambda10: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(Res.st_save),
      color = colorResource(Res.mat_success))
  }

  // Shows the same sign-in button string as lambda7.
  val lambda11: @Composable () -> Unit = { Text(stringResource(Res.st_sign_in_btn)) }

  val lambda12: @Composable () -> Unit = { Text(stringResource(Res.st_sign_in_hint)) }

  // Draws the filled close icon at a fixed 20.dp size with a light gray tint, exactly as lambda9
  // does.
  val lambda13: @Composable () -> Unit = {
    Icon(FilledCloseIconHelper.getFilledClose(), "", Modifier.size(20.dp), Color.LightGray)
  }

  // Uses the same success-colored styling as lambda10, but with the cancel string.
  val lambda14: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(Res.st_cancel),
      color = colorResource(Res.mat_success))
  }

  val lambda2: @Composable () -> Unit = { ArrowBackIcon() }

  val lambda3: @Composable () -> Unit = { DefaultIconLabel() }

  val lambda4: @Composable () -> Unit = { Text(stringResource(Res.st_save_title)) }

  val lambda5: @Composable () -> Unit = { Text(stringResource(Res.st_sign_out)) }

  val lambda6: @Composable () -> Unit = { Text(stringResource(Res.st_discard)) }

  val lambda7: @Composable () -> Unit = { Text(stringResource(Res.st_sign_in_btn)) }

  val lambda8: @Composable () -> Unit = { Text(stringResource(Res.st_continue)) }

  val lambda9: @Composable () -> Unit = {
    Icon(FilledCloseIconHelper.getFilledClose(), "", Modifier.size(20.dp), Color.LightGray)
  }
}
