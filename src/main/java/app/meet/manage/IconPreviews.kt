package app.meet.manage

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/** The remove-member button's icon. */
object IconPreviews {
    val personRemoveIconLambda: @Composable () -> Unit = { Icon(Icons.Filled.PersonRemove, contentDescription = null) }
}

/** The admin toggle's icon: a filled shield for an admin, an outlined one otherwise. */
object ShieldIconPreviews {
    val shieldIconLambda: @Composable (Boolean) -> Unit = { isAdmin ->
        Icon(if (isAdmin) Icons.Filled.Shield else Icons.Outlined.Shield, contentDescription = null)
    }
}

/** The admin marker under a member's name. */
object UserListPreviews {
    val userListItemLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(text = stringResource(R.string.admin), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
    }
}
