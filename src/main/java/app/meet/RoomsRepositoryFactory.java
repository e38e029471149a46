package app.meet;

import app.api.ApiService;
import app.data.users2.UserFlowProvider;

import javax.inject.Provider;

/**
 * Builds a new RoomsRepository on each get(), reading every provider once per call.
 */
public final class RoomsRepositoryFactory implements Provider {
    public final Provider<UserFlowProvider> userFlowProvider;
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<MeetingDao> meetingDaoProvider;

    public RoomsRepositoryFactory(Provider userFlowProvider, Provider apiServiceProvider, Provider meetingDaoProvider) {
        this.userFlowProvider = userFlowProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.meetingDaoProvider = meetingDaoProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the RoomsRepository constructor order.
        return new RoomsRepository(this.userFlowProvider.get(), this.apiServiceProvider.get(), this.meetingDaoProvider.get());
    }
}
