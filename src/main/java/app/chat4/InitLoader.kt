/*
 * Emits a conversation resource as it arrives, then checks local storage for each file attachment
 * in the loaded messages and emits the resource again with those flags set. An attachment counts
 * as pending when its media file exists locally. Only when that file is absent is the uploaded
 * flag taken from whether a preview file exists. A resource without data is emitted once, and
 * nothing more is done.
 */
package app.chat4

import app.chat.contact.ChatConversation
import app.resource.Resource2
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.flow.FlowCollector

class InitLoader(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource2<ChatConversation>>,
        conversationResource: Resource2<ChatConversation>
    ) {

        collector.emit(conversationResource)

        val data = conversationResource.data ?: return

        // Resolve pending file states
        data.messageFlow.value.forEach { group ->
            group.fileAttachments.forEach { file ->
                file.pending = FileUtils
                    .getExternalMediaFile(
                        viewModel.appContext,
                        file.getMimeTypeOrDefault(),
                        null,
                        file.fileUuid
                    )   .exists()

                // uploaded is written only here, so a pending file keeps whatever uploaded value
                // it already had.
                if (!file.pending) {

                    file.uploaded =
                        FileUtils.getPreviewFile(
                            viewModel.appContext,
                            file.getMimeTypeOrDefault(),
                            file.fileUuid
                        ).exists()

                }

            }
        }

        // Emit replacement resource
        val finalResource =
            Resource2.replaceData(conversationResource, data)


        collector.emit(finalResource)
    }
}
