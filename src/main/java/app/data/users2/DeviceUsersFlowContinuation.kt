/*
 * Fetches the device list from the API and returns the response body.
 */
package app.data.users2

import app.request.DeviceInfo

class DeviceUsersFlowContinuation(private val userRepository: UserRepository) {
    suspend operator fun invoke(): List<DeviceInfo> {
        return userRepository.api.listDevices().body
    }
}
