package app.data.users2

import app.request.DeviceInfo

class DeviceUsersFlowTransform(private val repository: UserRepository) {

    suspend operator fun invoke(devices: List<DeviceInfo>, userList: List<UserAccount>) {
        // Keyed by uuid; if userList repeats a uuid, the later entry wins.
        val oldUserMap = buildMap {
            userList.forEach { put(it.uuid, it) }
        }.toMutableMap()
        val users = devices.map { it.toDevice() }.toMutableList()
        // keep the stored ids of users that already exist; whatever remains in the map is stale
        users.forEach { u -> u.id = oldUserMap[u.uuid]?.id ?: 0 }
        // After this, the map holds only stored users missing from the device list.
        users.forEach { u -> oldUserMap.keys.remove(u.uuid) }
        repository.userDao.upsertUsers(users)
        repository.userDao.deleteUsersByIds(oldUserMap.keys)
    }
}
