package app.conference

import app.call.room.RoomMember
import com.google.gson.reflect.TypeToken

/**
 * Type token for deserializing List<RoomMember> from JSON
 */
class ParticipantListTypeToken : TypeToken<List<RoomMember>>()
