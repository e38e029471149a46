/*
 * Saves an edited meeting for the active user and records its progress in the view model's save
 * state, which the screen shows.
 */
package editmeeting

import app.meeting.MeetingRoom
import app.resource.Resource
import app.resource.submit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class UpdateMeetingJob(
    private val viewModel: EditMeetingViewModel,
    private val meetingDraft: MeetingRoom
) {
    suspend operator fun invoke() {
        // With no active user, nothing is saved and the save state stays untouched.
        val user = viewModel.getActiveUserFlowUseCase.invoke().first() ?: return
        val saveActionFlow = viewModel.saveActionFlow
        // When submit returns false, the save is skipped.
        if (!saveActionFlow.submit()) return
        runCatching {
            viewModel.roomsRepository.updateMeeting(user.uuid, meetingDraft.uuid, meetingDraft).getOrThrow()
        }.onSuccess {
            saveActionFlow.value = Resource.Success(it)
        }.onFailure { error ->
            saveActionFlow.value = when (error) {
                is CancellationException -> {
                    // A cancelled save goes back to idle instead of showing an error.
                    Resource.Idle
                }

                else -> {
                    Resource.Error(error)
                }
            }
            // Cancellation still propagates once the save state is reset
            if (error is CancellationException) throw error
        }

    }
}
