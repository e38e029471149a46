/*
 * Declares a final class overriding equals and hashCode from Object.
 */
package app.data;

public final class IdentityKey0 {
    public final boolean equals(Object obj) {
        throw null;
    }

    public final int hashCode() {
        throw null;
    }
}
