/*
 * Stateless handler for Client events that ignores its argument, used as a default callback.
 */
package app.contacts2

import app.data.tenants.Client

object NoOpAvailableHandler: (Client) -> Unit {
    override fun invoke(client: Client) {

    }

}
