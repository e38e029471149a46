package app.meet;

import app.data.users2.UserFlowProvider;

import javax.inject.Provider;

/**
 * Builds a new RoomUseCase (GetRoomUseCaseImpl) on each get(), reading both providers once per call.
 */
public final class RoomFlowFactory implements Provider {
    public final Provider<UserFlowProvider> userFlowProvider;
    public final Provider<RoomsRepository> roomsRepositoryProvider;

    public RoomFlowFactory(Provider userFlowProvider, Provider roomsRepositoryProvider) {
        this.userFlowProvider = userFlowProvider;
        this.roomsRepositoryProvider = roomsRepositoryProvider;
    }

    @Override
    public final Object get() {
        return new GetRoomUseCaseImpl(this.userFlowProvider.get(), this.roomsRepositoryProvider.get());
    }
}
