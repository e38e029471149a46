package app.telvefen.data

import app.api.ApiService
import app.chat2.Logger2
import enums.SmartDialTypes
import kotlin.coroutines.cancellation.CancellationException

class TelveFenRepository(private val service: ApiService) {

    suspend fun getUserDevices(
        currentUuid: String,
        userId: String
    ): List<TelveFenItem> {
        val data = ArrayList<TelveFenItem>()
        // Any failure other than cancellation, including a null hit by !!, is logged and the items gathered so far are
        // returned, so apps can come back without registrations.
        try {
            val devices = service.getVoipRegistrations(userId).body!!
            val apps = devices.apps!!.map {
                TelveFenItem(1, it.uuid!!, it.name!!, it.uuid == currentUuid)
            }
            data.addAll(apps)

            // Skip registrations whose contact or received address was already seen
            val registrations = ArrayList<Registration>()
            devices.registrations!!.forEach {
                // A match on either field drops the entry, so the first one seen wins; two null
                // values also count as a match.
                if (registrations.none { x -> x.contact == it.contact || x.received == it.received }) {
                    registrations.add(it)
                }
            }

            val sip = registrations.map {
                TelveFenItem(2, it.callId!!, it.userAgent!!, false)
            }
            data.addAll(sip)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.log(6, "TelveFenRepository", "Get User Devices, Message: ${e.message}")
        }
        return data
    }

    suspend fun moveCallToDevice(
        item: TelveFenItem,
        callId: String
    ): Boolean {
        // The target joins the type's name and the item data with a colon.
        val target = "${SmartDialTypes.name(item.type)}:${item.data}"
        // Exceptions here are not caught and reach the caller.
        val result = service.moveCall(callId, CallMoveRequest(target))
        return result.isSuccessful()
    }
}
