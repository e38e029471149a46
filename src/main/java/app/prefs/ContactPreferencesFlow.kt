/*
 * Maps each DataStore preference snapshot to a ContactPreferences value by wrapping the downstream
 * collector around the upstream flow's collection.
 */
package app.prefs

import app.prefs.PreferenceKeys.contactsSortByLastNameKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContactPreferencesFlow(private val upstream: Flow<Preferences>) : Flow<ContactPreferences> {
  override suspend fun collect(collector: FlowCollector<ContactPreferences>) {
    upstream.collect(ContactPreferencesCollector(collector))
  }

  class ContactPreferencesCollector(private val collector: FlowCollector<ContactPreferences>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
      // An absent key means contacts are not sorted by last name. Every upstream snapshot produces
      // an emission, even when this value has not changed.
      collector.emit(ContactPreferences(
              sortByLastName = value[contactsSortByLastNameKey] ?: false
      ))
    }
  }
}
