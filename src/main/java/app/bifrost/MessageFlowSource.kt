/*
 * Declares the Scarlet websocket contract: the @Receive properties expose incoming states, events,
 * result responses and JSON-RPC requests as Flowables, and the @Send method writes an outgoing
 * request.
 */
package app.bifrost

import com.beldavio.android_app.bifrost.messages.JsonRpcJsonRequest
import com.beldavio.android_app.bifrost.messages.JsonRpcRequest
import com.beldavio.android_app.bifrost.messages.ResultResponse
import com.tinder.scarlet.Event
import com.tinder.scarlet.State
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

public interface MessageFlowSource {
    @get:Receive
    public val eventFlow: Flowable<State>

    @get:Receive
    public val notificationFlow: Flowable<ResultResponse>

    /**
     * Scarlet reports through this Boolean whether the request was queued for sending.
     */
    @Send
    public fun accepts(request: JsonRpcRequest<*>): Boolean

    @get:Receive
    public val messageFlow: Flowable<JsonRpcJsonRequest>

    @get:Receive
    public val statusFlow: Flowable<Event>
}
