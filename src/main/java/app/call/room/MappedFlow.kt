/*
 * Wraps a state flow of mutable room-state builders as a cold flow of immutable snapshots. Each
 * collector subscribes to the upstream on its own and gets a new MeetingRoomState built from the
 * builder's nine fields for every builder emitted.
 */
package app.call.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Turns each emitted [MeetingRoomState.Builder] into an immutable [MeetingRoomState] snapshot.
 */
class MappedFlow(upstream: StateFlow<MeetingRoomState.Builder>) : Flow<MeetingRoomState> {
    /**
     * The StateFlow is used only through its Flow type here.
     */
    private val upstream: Flow<MeetingRoomState.Builder> = upstream

    override suspend fun collect(collector: FlowCollector<MeetingRoomState>) {
        // The fields are read when each builder arrives. Because a StateFlow never completes, this
        // collect call suspends until the collecting coroutine is cancelled.
        upstream.collect { builder: MeetingRoomState.Builder ->
            collector.emit(
                MeetingRoomState(
                    builder.roomId,
                    builder.status,
                    builder.settings,
                    builder.localMember,
                    builder.members,
                    builder.layout,
                    builder.reactions,
                    builder.messages,
                    builder.requests,
                )
            )
        }
    }
}
