/*
 * Holds an installation id and an auth token, and either may be null.
 */
package app.installation

public data class FirebaseInstallationId(
    public val fid: String?,
    public val authToken: String?,
)
