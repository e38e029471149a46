/*
 * Shows one hunt group in Compose, using the id stored under the hunt group key in the arguments.
 * When the id is present, it assigns flows to the activity-scoped ContactSettingsViewModel before
 * the view is returned. Favourites results are paired with presence and then combined with the
 * group record and its member list into selectedGroup. The Compose content is set whether or not
 * the id was found.
 */
package com.beldavio.android_app.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import app.contacts2.ContactSettingsViewModel
import app.contacts2.ContactsViewModelFactory
import contacts.HuntGroupUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.customtheme.CustomTheme

class HuntGroupsFragment : BaseFragment() {

    lateinit var viewModelFactory: ContactsViewModelFactory

    /**
     * The factory must be set before the first access, and the flows assigned below replace any
     * left by a previously shown group.
     */
    val viewModel: ContactSettingsViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle? ): View {
        val args = this.requireArguments()
        val galdeRiaId = args.getString("com.beldavio.extra.HUNT_GROUP_ID")
        // With no id nothing is assigned, so selectedGroup keeps its earlier value.
        if (galdeRiaId != null) {
            viewModel.apply {
                // shareIn with replay 1 lets the combine and the collector share one favourites
                // load. The load stays active for 10 s after the last subscriber leaves, and
                // flatMapLatest cancels an unfinished load when the listener emits again.
                val groupFlow = addOnFavouritesChangedListener
                    .flatMapLatest { onFavouritesChanged(it) }
                    .flowOn(Dispatchers.IO)
                    .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10000), 1)
                val partialListeners = presenceService.presenceManager.presenceFlow
                val linkedRangesFlow = combine(groupFlow, partialListeners) { favs, p ->
                    favs to p
                }.flowOn(Dispatchers.IO)
                val galdeRiaDao = contactsRepository.galdeRiaDao
                // Starts as null and stops 1 s after the last subscriber leaves. Until it emits a
                // group, selectedGroup yields null.
                galdeRiaFlow = galdeRiaDao.observeGroups(galdeRiaId)
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), null)
                // Starts as an empty list, so a group can show with no members before the DAO
                // emits.
                val groupDetailsFlow = galdeRiaDao.observeAll(galdeRiaId).stateIn(viewModelScope,
                    SharingStarted.WhileSubscribed(1000), emptyList())
                // Emits only when a group exists, even if the favourites and members are already
                // available.
                selectedGroup = combine(linkedRangesFlow,
                    galdeRiaFlow,
                    groupDetailsFlow) { favouritesWithPresence, galdeRia, members ->
                    galdeRia?.let { HuntGroupUiState(it, favouritesWithPresence, members) }
                }
                // Calls onFavouritesLoaded on IO for every favourites result. The collection lasts
                // as long as this fragment's view.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    groupFlow.collect { onFavouritesLoaded(it) }
                }
            }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                CustomTheme {
                    HuntGroupsContentComposable(this@HuntGroupsFragment)
                }
            }
        }
    }
}
