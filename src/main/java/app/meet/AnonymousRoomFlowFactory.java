/*
 * Wires the anonymous room use case for injection. Both providers stay unresolved at construction,
 * so neither dependency is fetched until get() runs.
 */
package app.meet;

import app.call.room.MeetingConnectionRepository;
import app.data.users2.UserFlowProvider;

import javax.inject.Provider;

/**
 * Builds a new AnonymousRoomUseCase (GetAnonymousRoomUseCaseImpl) on each get(), reading both providers once
 * per call.
 */
public final class AnonymousRoomFlowFactory implements Provider {
    public final Provider<UserFlowProvider> userFlowProvider;
    public final Provider<MeetingConnectionRepository> meetingConnectionRepositoryProvider;

    public AnonymousRoomFlowFactory(Provider userFlowProvider, Provider meetingConnectionRepositoryProvider) {
        this.userFlowProvider = userFlowProvider;
        this.meetingConnectionRepositoryProvider = meetingConnectionRepositoryProvider;
    }

    @Override
    public final Object get() {
        // The user flow provider's value comes first and the meeting connection repository second,
        // in the order the constructor takes them.
        return new GetAnonymousRoomUseCaseImpl(this.userFlowProvider.get(), this.meetingConnectionRepositoryProvider.get());
    }
}
