/*
 * Builds the tenant data flows each time the view is created, then returns a ComposeView showing
 * TenantContentComposable. It does this only when a tenant id argument is present: it starts
 * TenantInitCoroutine, stores StateFlows from the tenant DAO on the shared view model, and then
 * combines them with presence and chat-user flows into uiState.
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
import theme.AppTheme
import app.contacts2.TenantInitCoroutine
import app.contacts2.TenantMapCoroutine
import app.contacts2.TenantUserFlowCoroutine
import app.contacts2.TenantViewModel
import app.contacts2.ContactsViewModelFactory as TenantViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.data.users2.ActiveChatUserFlatMapContinuation

class TenantFragment : BaseFragment() {
    lateinit var viewModelFactory: TenantViewModelFactory
    /**
     * Scoped to the activity, so the fragments of one activity share a single instance;
     * viewModelFactory must be set before the first read.
     */
    val viewModel: TenantViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val tenantId = requireArguments().getString("com.beldavio.extra.TENANT_ID")
        if (tenantId != null) {
            val viewModel = viewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.TenantInitCoroutine(tenantId) }
            val tenantDao = viewModel.contactsRepository.tenantDao
            // With WhileSubscribed(1000), the query stays alive for one second after the last
            // collector leaves; the tenant starts as null and the users as an empty list.
            viewModel.tenantFlow = tenantDao.observeTenant(tenantId)
                .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(1000), null)
            val tenantUsersFlow = tenantDao.observeClientsForTenant(tenantId)
                .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(1000), emptyList())
            viewModel.tenantUsersFlow = tenantUsersFlow
            val tenantFlow = viewModel.tenantFlow
            val connectionStateFlow = viewModel.presenceService.presenceManager.presenceFlow
            val visibility = viewModel.visibility
            // transformLatest drops the previous inner collection whenever the stored uuid
            // changes.
            val activeChatUsers = visibility.preferences.userUuidFlow.transformLatest { ActiveChatUserFlatMapContinuation(visibility)(this, it) }
            // combine waits until all four flows have emitted once, then emits the latest values
            // on any change.
            viewModel.uiState = combine(
                tenantFlow,
                tenantUsersFlow,
                connectionStateFlow,
                activeChatUsers,
                ::TenantMapCoroutine
            )
            // This job is cancelled with the view, unlike the init job above, which runs in
            // viewModelScope.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) { viewModel.TenantUserFlowCoroutine() }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    TenantContentComposable(this@TenantFragment)
                }
            }
        }
    }
}
