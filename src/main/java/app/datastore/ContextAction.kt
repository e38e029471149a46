/*
 * Default migration producer that supplies no DataStore migrations for any context.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

internal val ContextAction: (Context) -> List<DataMigration<Preferences>> = { emptyList() }
