package app.content

import android.content.Context
import app.data.users2.UserAccount

object ContentUtils {
    /** The name an account is shown under: its display name, else its extension. */
    fun displayName(account: UserAccount, context: Context): String =
        account.displayName?.takeIf { it.isNotBlank() } ?: account.extension
}
