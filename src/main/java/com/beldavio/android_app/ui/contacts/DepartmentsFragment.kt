/*
 * Shows one department in Compose, using the department id from the arguments that createArguments
 * builds. When the id is present, it assigns flows to the activity-scoped DepartmentsViewModel
 * before the view is returned. Favourites results from addFavouriteStat are paired with presence
 * and then combined with the department record and its staff into selectedDepartment. A separate
 * collector in the view's lifecycle scope feeds every favourites result back to
 * onFavouritesLoaded.
 */
package com.beldavio.android_app.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import contacts.ContactsDepartmentUiState
import app.contacts2.ContactsViewModelFactory
import app.contacts2.DepartmentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.customtheme.CustomTheme

class DepartmentsFragment : BaseFragment() {

    /**
     * viewModelFactory must be assigned before this property is first read, because the factory
     * lambda reads the lateinit field. The view model is shared by the activity, so the flows
     * assigned below replace those from any department shown earlier.
     */
    val viewModel: DepartmentsViewModel by activityViewModels { viewModelFactory }

    lateinit var viewModelFactory: ContactsViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle? ): View {
        val args = this.requireArguments()
        val departmentId = args.getString("com.beldavio.extra.DEPARTMENT_ID")

        // Without an id no flows are assigned, and the view model keeps whatever it already held.
        if (departmentId != null) {
            viewModel.apply {
                // flatMapLatest cancels an unfinished favourites load when a new value arrives.
                // shareIn with replay 1 lets the combine and the collector below share one
                // upstream. It stays active for 10 s after the last subscriber leaves.
                val departmentItem = addFavouriteStat
                    .flatMapLatest { onFavouritesChangedWithCallback(it) }
                    .flowOn(Dispatchers.IO)
                    .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10000), 1)
                val presence = presenceService.presenceManager.presenceFlow
                val favouritesWithPresence = combine(departmentItem, presence) { favs, p ->
                    favs to p
                }.flowOn(Dispatchers.IO)
                // Starts as null until the DAO emits and stops 1 s after the last subscriber
                // leaves.
                departmentFlow = departmentRepository.departmentDao.observeDepartment(departmentId)
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), null)
                val departmentStaff = departmentRepository.departmentDao.observeUsers(departmentId)
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), emptyList())

                // Emits null until the department row exists, even when staff and favourites are
                // ready.
                selectedDepartment = combine(favouritesWithPresence, departmentFlow, departmentStaff) { p,
                                                                                                        depart, s ->
                    depart?.let { res ->
                        ContactsDepartmentUiState(res, p, s)
                    }
                }
                // Runs in the view's lifecycle scope, so this collection ends when the view is
                // destroyed and starts again when the view is recreated.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    departmentItem.collect { onFavouritesLoaded(it) }
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                CustomTheme {
                    DepartmentsComposable(this@DepartmentsFragment)()
                }
            }
        }
    }

    companion object Args {
        /**
         * Uses the same key that onCreateView reads.
         */
        fun createArguments(departmentId: String): Bundle {
            return bundleOf("com.beldavio.extra.DEPARTMENT_ID" to departmentId)
        }
    }
}
