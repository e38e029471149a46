/*
 * Picks the chats flow for a user id and forwards all of that flow's emissions to the given
 * collector.
 */
package chat.repo

import app.resource.Resource2 as Resource
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class LatestChatsFlatMapper(val repository: ChatRepository) {


   suspend operator fun invoke(flowCollector: FlowCollector<Resource<Any?>>, userId: String?) {


      // A null or blank user id yields a single error resource holding NoActiveUserException.
      // Otherwise LatestChatsFlowLambda runs inside a flow on Dispatchers.Default, so its work
      // leaves the collector's dispatcher while emissions still reach the collector in its own
      // context.
      val f = userId
         ?.takeIf(String::isNotBlank)
         ?.let {
            flow { LatestChatsFlowLambda(repository, it).invoke(this) }.flowOn(Dispatchers.Default)
         }
         ?: flowOf(
            Resource.error(null, NoActiveUserException(null))
         )

      flowCollector.emitAll(f)
   }
}
