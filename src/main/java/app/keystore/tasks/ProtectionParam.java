/*
 * Empty KeyStore.ProtectionParameter marker type with no members of its own.
 */
package app.keystore.tasks;

import java.security.KeyStore;

public final class ProtectionParam implements KeyStore.ProtectionParameter
{
}
