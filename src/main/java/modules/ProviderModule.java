package modules;

import app.auth.token.ServerConfig;

/**
 * The module that AppProvidersFactory reads for every kind outside 0 to 4.
 */
public final class ProviderModule {
    public final ServerConfig serverConfig;

    public ProviderModule(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }
}
