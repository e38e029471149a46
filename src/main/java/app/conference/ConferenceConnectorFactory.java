/*
 * Turns five injected providers into one provider of ConferenceConnector. The constructor only
 * stores them. Each get() pulls one value from every provider and casts each to the type the
 * connector expects. A provider that yields the wrong type fails in get() with a
 * ClassCastException, not at construction.
 */
package app.conference;

import android.content.Context;
import app.calls.CallRepository;
import app.data.users2.UserRepository;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Builds a new ConferenceConnector on each get(), reading every provider once per call.
 */
public final class ConferenceConnectorFactory implements Provider {
    /**
     * These raw fields carry no element type, so only the casts in get() check what they yield.
     */
    public final Provider userRepositoryProvider;
    public final Provider callRepositoryProvider;
    public final Provider contextProvider;
    public final Provider httpClientProvider;
    public final Provider gsonProvider;

    public ConferenceConnectorFactory(Provider userRepositoryProvider, Provider callRepositoryProvider, Provider contextProvider, Provider httpClientProvider, Provider gsonProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.callRepositoryProvider = callRepositoryProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Returns Object, as the raw Provider interface declares, so the static type says nothing of
     * the connector inside.
     */
    @Override
    public final Object get() {
        // The arguments follow the ConferenceConnector constructor order.
        return new ConferenceConnector((UserRepository) this.userRepositoryProvider.get(), (CallRepository) this.callRepositoryProvider.get(),
                (Context) this.contextProvider.get(), (OkHttpClient) this.httpClientProvider.get(), (Gson) this.gsonProvider.get());
    }
}
