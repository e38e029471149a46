/*
 * Holds an issued token with its creation and expiration timestamps and gives it value semantics:
 * equality and hashing cover all three fields. equals accepts any TokenResult and reads its
 * getters, so an instance can compare equal to another TokenResult subclass.
 */
package app.auth.token;

/**
 * A {@link TokenResult} with a value.
 */
public final class TokenResultValue extends TokenResult {
    public final String token;
    public final long creationTimestamp;
    public final long expirationTimestamp;

    /**
     * The arguments run expiration before creation, unlike the field order, so swapped arguments
     * still compile.
     */
    public TokenResultValue(String token, long expirationTimestamp, long creationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    @Override
    public final String getToken() {
        return this.token;
    }

    @Override
    public final long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    @Override
    public final long getExpirationTimestamp() {
        return this.expirationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult that = (TokenResult) obj;
            if (this.token.equals(that.getToken()) && this.expirationTimestamp == that.getExpirationTimestamp() && this.creationTimestamp == that.getCreationTimestamp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.expirationTimestamp;
        long j2 = this.creationTimestamp;
        // Each long is folded into an int by XORing its high and low halves, e.g. 0x100000002
        // gives 2 ^ 1 = 3, and the parts are mixed with the 1000003 multiplier.
        return ((((this.token.hashCode() ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        return "InstallationTokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.expirationTimestamp + ", tokenCreationTimestamp=" + this.creationTimestamp + "}";
    }
}
