package app.data.users;

import app.api.ApiService;
import app.data.users2.UserRepository;

import javax.inject.Provider;

/**
 * Builds a new ShortCodesRepository on each get(), reading every provider once per call.
 */
public final class ShortCodesFactory implements Provider {
    public final Provider<ShortCodeDao> shortCodeDaoProvider;
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public ShortCodesFactory(Provider shortCodeDaoProvider, Provider apiServiceProvider, Provider userRepositoryProvider) {
        this.shortCodeDaoProvider = shortCodeDaoProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the ShortCodesRepository constructor order.
        return new ShortCodesRepository(this.shortCodeDaoProvider.get(), this.apiServiceProvider.get(), this.userRepositoryProvider.get());
    }
}
