package app.bifrost

import com.beldavio.android_app.bifrost.messages.JsonRpcJsonRequest
import com.beldavio.android_app.bifrost.messages.JsonRpcRequest
import com.beldavio.android_app.bifrost.messages.ResultResponse

/**
 * Each getter exposes one stream, and accepts checks a request of any payload type.
 */
public interface MessageFlowSource {
    @j9.a_2
    public fun getEventFlow(): xb.c_2<T8.j_2>

    @j9.a_2
    public fun getNotificationFlow(): xb.c_2<ResultResponse>

    @j9.b_2
    public fun accepts(request: JsonRpcRequest<*>): Boolean

    @j9.a_2
    public fun getMessageFlow(): xb.c_2<JsonRpcJsonRequest>

    @j9.a_2
    public fun getStatusFlow(): xb.c_2<T8.b_2>
}
