package app.data.users2

import api.models.ApiUser

class DeviceUsersFlowContinuation(private val userRepository: UserRepository) {
    suspend operator fun invoke(): List<ApiUser> {
        // The device list body is returned as is, with nothing stored locally.
        return userRepository.api.listDevices().body
    }
}
