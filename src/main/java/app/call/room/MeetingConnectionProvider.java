/*
 * Assembles a MeetingConnectionRepository from six injected providers. The constructor only stores
 * them, so no dependency is created until get() resolves all six together.
 */
package app.call.room;

import android.content.Context;

import activation.coroutines.ActivationRepositoryContract;
import app.api.ApiService;
import app.call.audio.AudioInputManager;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a new MeetingConnectionRepository on each get(), reading every provider once per call. The fourth
 * provider supplies the ActivationRepository, which the repository uses as its ActivationRepositoryContract.
 */
public final class MeetingConnectionProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AudioInputManager> notificationHelperProvider;
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<ActivationRepositoryContract> activationRepositoryProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<Gson> gsonProvider;

    /**
     * The parameters are raw Provider types assigned to typed fields, an unchecked conversion. A
     * provider of the wrong type is not caught here; it surfaces as a ClassCastException when
     * get() passes its value to the repository constructor.
     */
    public MeetingConnectionProvider(Provider contextProvider, Provider notificationHelperProvider, Provider apiServiceProvider, Provider activationRepositoryProvider, Provider httpClientProvider, Provider gsonProvider) {
        this.contextProvider = contextProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.activationRepositoryProvider = activationRepositoryProvider;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Because the class implements the raw Provider, get() returns Object and callers must cast
     * the result to MeetingConnectionRepository.
     */
    @Override
    public final Object get() {
        // The arguments follow the MeetingConnectionRepository constructor order.
        return new MeetingConnectionRepository(this.contextProvider.get(), this.notificationHelperProvider.get(), this.apiServiceProvider.get(), this.activationRepositoryProvider.get(), this.httpClientProvider.get(), this.gsonProvider.get());
    }
}
