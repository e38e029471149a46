package app.auth.token;

/**
 * The server configuration that ProviderModule hands to AppProvidersFactory's default kind. No
 * caller reads a member of it.
 */
public final class ServerConfig {
}
