package app.contacts2

import android.content.Context
import androidx.compose.runtime.State
import app.calls.CallService
import app.data.users2.VisibilityState

/**
 * Click action for a client: calls it, or toggles its selection.
 *
 * @param context   The context
 * @param viewModel Tenant view model
 * @param uiState   Observable tenant state
 */
class ContactCallAction(
    private val viewModel: TenantViewModel,
    private val context: Context,
    private val uiState: State<TenantUiModel>,
) : (ClientUiModel) -> Unit {

    override fun invoke(uiModel: ClientUiModel) {
        // Only a client in the Default state is dialled. Any other state toggles that client's
        // selection instead.
        if (uiModel.presence is VisibilityState.Default) {
            // Call the clicked client: the tenant extension followed by the client extension.
            val tenant = uiState.value.tenant ?: return
            // For tenant extension 12 and client extension 345, the number dialled is "12345".
            val dialNumber = "${tenant.extension}${uiModel.client.extension}"

            CallService.OutboundIntents.startOutboundCall(
                context = context,
                dialNumber = dialNumber,
            )
        } else {
            // Clicking the already selected client clears the selection.
            if (viewModel.selectedClientUuid.value == uiModel.client.uuid) {
                viewModel.selectedClientUuid.value = null
            } else {
                viewModel.selectedClientUuid.value = uiModel.client.uuid
            }
        }
    }
}
