package activation.coroutines

/**
 * What a meeting connection needs of the activation: the token this device is registered with.
 */
interface ActivationRepositoryContract {

    suspend fun getDeviceToken(): String
}
