package app.bifrost

import com.beldavio.android_app.bifrost.messages.JsonRpcJsonRequest
import com.beldavio.android_app.bifrost.messages.JsonRpcRequest
import com.beldavio.android_app.bifrost.messages.ResultResponse
import com.tinder.scarlet.Event
import com.tinder.scarlet.State
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

/**
 * Each getter exposes one stream, and accepts checks a request of any payload type.
 */
public interface MessageFlowSource {
    @Receive
    public fun getEventFlow(): Flowable<State>

    @Receive
    public fun getNotificationFlow(): Flowable<ResultResponse>

    @Send
    public fun accepts(request: JsonRpcRequest<*>): Boolean

    @Receive
    public fun getMessageFlow(): Flowable<JsonRpcJsonRequest>

    @Receive
    public fun getStatusFlow(): Flowable<Event>
}
