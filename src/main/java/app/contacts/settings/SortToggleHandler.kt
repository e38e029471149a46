/*
 * Forwards each flip of the sort switch to the view model as the new sort-by-last-name value.
 */
package app.contacts.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SortToggleHandler(private val viewModel: ContactSettingsViewModel) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        viewModel.updateSortByLastName(it)
    }

}
