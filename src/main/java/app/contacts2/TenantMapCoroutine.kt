/*
 * Turns a tenant, its contacts and a presence map into the list screen's model, wrapping each
 * contact with its presence state and a chat permission flag.
 */
package app.contacts2

import app.data.tenants.Tenant
import app.data.tenants.Client as TenantMember
import app.data.users2.UserAccount
import app.data.users2.UserProfile
import app.data.users2.stateOf

suspend fun TenantMapCoroutine(
    tenant: Tenant?,
    contacts: List<TenantMember>,
    presenceMap: Map<String, UserProfile>,
    settings: UserAccount?
): TenantUiModel {
    return TenantUiModel(
        tenant,
        members = contacts.map { contact ->
            ClientUiModel(
                client = contact,
                presence = presenceMap[contact.sipName.lowercase()].stateOf(),
                userCanChat = settings?.chatAllowed == true && settings?.chatEnabled == true
            )
        }
    )
}
