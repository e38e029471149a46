/*
 * Declares the backend HTTP contract as a Retrofit interface, one suspend method per request,
 * covering deployments and devices, login, presence, VoIP settings, meeting rooms, chat, mailbox,
 * inter-tenant lookups and phone books. Retrofit generates the implementation from the
 * annotations, so the path, query, header and body annotations alone decide what each request
 * sends, and renaming a placeholder or header changes the request. Many calls name the acting user
 * through an X-User-Uuid header passed on each call rather than stored anywhere, so every caller
 * must supply it. Methods returning ApiResponse or a bare body throw on a non-2xx status, while
 * those returning Response hand back the status for the caller to inspect.
 */
package app.api

import common.Deferred
import app.data.Deployment
import app.data.users2.DeviceLinkCode
import common.ForceUpdate
import app.mailbox.MailboxMessage
import common.MailboxMessageContent
import mailbox.MailboxUserDetails
import app.data.users2.MeetQrRequest
import app.chat3.ChatAvailability
import app.chat3.ChatMessageRequest
import app.chat3.Contact
import app.chat3.Conversation
import app.chat3.CreateOmniChannelContactRequest
import app.chat3.GroupCreation
import app.chat3.Message2
import app.chat3.MessageBatch
import app.chat3.NameDescription
import app.chat3.OmniChannelContact
import app.chat3.Room
import app.chat3.SendMessageRequest
import app.chat3.Channel
import identity.CallerIdRequest
import identity.MessageIdRequest
import app.meeting.AnonymousMeetingRoom
import app.meeting.MeetingRoom
import app.data.users2.AppVersionRequest
import profile.AuxCodeRequest
import app.data.users2.AvailabilityResponse
import app.data.users2.ChatInfo
import app.data.users2.SharedFile
import app.data.users2.UserProfile
import app.contact.model.AddContactRequest
import app.contact.model.ApiContact
import app.contact.model.ApiPhoneBook
import app.calls.ParkingSlot
import app.data.users.ShortCodeDto
import app.request.AccessTokenDeviceRequest
import app.request.AccountInfo
import app.request.CodeNameEmailRequest
import app.request.DeviceInfo
import app.request.DeviceTokenUpdateRequest
import app.request.EmailPasswordDeviceRequest
import app.request.EmailPasswordRequest
import app.request.GlobalSettingsRequest
import app.request.IdTokenDeviceRequest
import app.request.MobileCodeRequest
import app.request.MobileCodeVerifyRequest
import app.request.PairCodeResponse
import app.request.PairDeviceRequest
import app.request.SettingItem
import app.telvefen.data.CallMoveRequest
import app.telvefen.data.DeviceResponse
import api.models.ApiSoundContent
import api.models.ApiUser
import api.models.ApiUserObjects
import api.models.DndRequest
import api.models.GlobalDndRequest
import api.models.RecordingRequest
import directory.DialPrefix
import directory.UserDto
import model.galrenix.UpdateGalreNixRequest
import com.beldavio.android_app.bifrost.messages.Reaction
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit creates a proxy for this interface, so each method needs exactly one HTTP-method
 * annotation, and every parameter needs a Path, Query, Header or Body annotation, or Retrofit
 * rejects the method when it parses it.
 */
interface ApiService {

    @PUT("/app/version") suspend fun postVersion(@Body appVersionRequest: AppVersionRequest): ApiResponse<Unit>

    @GET("/app/force-update") suspend fun getForceUpdate(): ApiResponse<ForceUpdate>

    /**
     * The Response wrapper lets the caller read the HTTP status and error body instead of catching
     * an exception on a non-2xx reply.
     */
    @GET("/app/deployment") suspend fun getDeployment(): Response<ApiResponse<DeviceInfo>>

    /**
     * Takes the same request and returns the same type as createAdditionalDeployment below; only
     * the /additional path suffix differs.
     */
    @POST("/app/deployment") suspend fun createDeployment(@Body request: CodeNameEmailRequest): ApiResponse<DeviceInfo>

    @POST("/app/deployment/additional") suspend fun createAdditionalDeployment(@Body request: CodeNameEmailRequest): ApiResponse<DeviceInfo>

    /**
     * Returns Response so success is judged from the status code; a failing delete does not throw
     * here.
     */
    @DELETE("/app/deployment") suspend fun deleteDeployment(): Response<ApiResponse<Unit>>

    /**
     * The code goes into a path segment, which Retrofit URL-encodes by default, so a slash in the
     * code stays inside that one segment.
     */
    @GET("/app/deployment/code/{deploymentCode}") suspend fun getDeploymentByCode(@Path("deploymentCode") deploymentCode: String): ApiResponse<Deployment>

    @GET("/app/device") suspend fun listDevices(): ApiResponse<List<DeviceInfo>>

    /**
     * The header names the acting user and the path names the device to remove; with
     * Response<Unit> the body is discarded and only the status tells whether the delete succeeded.
     */
    @DELETE("/app/device/{deviceId}") suspend fun deleteDevice(@Header("X-User-Uuid") userUuid: String, @Path("deviceId") deviceId: String): Response<Unit>

    /**
     * Wrapped in Response so a failed token registration shows up as a status to check rather than
     * an exception.
     */
    @PUT("/app/device") suspend fun registerDevice(@Body request: DeviceTokenUpdateRequest): Response<ApiResponse<Unit>>

    @GET("/app/pair-code") suspend fun getPairCode(): ApiResponse<PairCodeResponse>

    @POST("/app/pair-code") suspend fun createPairCode(@Body request: PairDeviceRequest): ApiResponse<DeviceInfo>

    /**
     * The link code goes in the body and the acting user in the header; the result is the
     * DeviceInfo of the newly linked device.
     */
    @POST("/app/device-link-code/activate") suspend fun activateDeviceLinkCode(@Header("X-User-Uuid") userUuid: String, @Body deviceLinkCode: DeviceLinkCode): ApiResponse<DeviceInfo>

    /**
     * Returns a list of ApiUser rather than DeviceInfo; the DeviceInfo comes from the PUT
     * /app/login/{userId} calls below, which take a single user id.
     */
    @POST("/app/login") suspend fun login(@Body emailPasswordRequest: EmailPasswordRequest): ApiResponse<List<ApiUser>>

    @PUT("/app/login/{userId}") suspend fun loginAsUser(@Path("userId") userId: String): ApiResponse<DeviceInfo>

    /**
     * Same shape as loginAsUser, but under the /additional path.
     */
    @PUT("/app/login/additional/{userId}") suspend fun loginAdditionalUser(@Path("userId") userId: String): ApiResponse<DeviceInfo>

    @POST("/app/login/additional") suspend fun loginAdditional(@Body emailPasswordRequest: EmailPasswordRequest): ApiResponse<List<ApiUser>>

    /**
     * The app version travels in the X-Version header on each call here, whereas postVersion sends
     * it as a request body.
     */
    @POST("/app/login/google") suspend fun loginWithGoogle(
        @Body idTokenDeviceRequest: IdTokenDeviceRequest,
        @Header("X-Version") appVersion: String,
    ): ApiResponse<List<ApiUser>>

    @POST("/app/login/microsoft") suspend fun loginWithMicrosoft(
        @Body accessTokenDeviceRequest: AccessTokenDeviceRequest,
        @Header("X-Version") appVersion: String,
    ): ApiResponse<List<ApiUser>>

    @POST("/app/login/email") suspend fun loginWithEmail(@Body emailPasswordDeviceRequest: EmailPasswordDeviceRequest): ApiResponse<List<ApiUser>>

    /**
     * The path takes a user id, and the reply is a full UserProfile rather than a bare presence
     * value.
     */
    @GET("/app/presence/user/{userId}") suspend fun getUserPresence(@Path("userId") userId: String): ApiResponse<UserProfile>

    /**
     * With no declared return type Retrofit treats the result as Unit: the body is discarded and a
     * non-2xx status throws.
     */
    @PUT("/app/user/presence/chat") suspend fun updateUserPresenceChat(@Header("X-User-Uuid") userUuid: String, @Body status: ChatInfo?)

    /**
     * The body type is AvailabilityResponse, even though here it is sent as the request.
     */
    @PUT("/app/user/{uuid}/queue-availability") suspend fun updateUserQueueAvailability(@Path("uuid") userUuid: String, @Body request: AvailabilityResponse): ApiResponse<Unit>

    /**
     * The user goes in the path under the /voip prefix, not in an X-User-Uuid header.
     */
    @PUT("/app/voip/user/{uuid}/aux-code") suspend fun updateAuxCode(@Path("uuid") userUuid: String, @Body request: AuxCodeRequest): ApiResponse<Unit>

    /**
     * Shares its path with getParkingSlots, which instead filters by a slot_ids query and sends no
     * X-User-Uuid header.
     */
    @GET("/app/presence/parking") suspend fun listParkingPresence(@Header("X-User-Uuid") agentUuid: String): ApiResponse<List<ParkingSlot>>

    /**
     * Returns a single ParkingSlot rather than a list.
     */
    @GET("/app/presence/parking/free") suspend fun getFreeParkingPresence(@Header("X-User-Uuid") agentUuid: String): ApiResponse<ParkingSlot>

    /**
     * The given parking slots, slotIds joined by commas.
     */
    @GET("/app/presence/parking") suspend fun getParkingSlots(@Query("slot_ids") slotIds: String): ApiResponse<List<ParkingSlot>>

    /**
     * The header names the caller and the path names the user looked up, so the two values can
     * differ.
     */
    @GET("/app/user/{userId}") suspend fun getUser(@Header("X-User-Uuid") ownerId: String, @Path("userId") userIdOrUuid: String): ApiResponse<ApiUser>

    @GET("/app/users") suspend fun listUsers(@Header("X-User-Uuid") uuid: String): ApiResponse<List<ApiUser>>

    @GET("/app/contacts") suspend fun listContacts(@Header("X-User-Uuid") userUuid: String): ApiResponse<List<ApiUser>>

    /**
     * Sends no user header or path id, so the target user can only come from the DndRequest body.
     */
    @PUT("/app/dnd") suspend fun updateDnd(@Body dndRequest: DndRequest): ApiResponse<Unit>

    /**
     * The path placeholder is userId while the Kotlin parameter is userUuid; Retrofit binds by the
     * placeholder name in the annotation, so only that name has to match the path.
     */
    @PUT("/app/voip/user/{userId}/global-dnd") suspend fun updateGlobalDnd(@Path("userId") userUuid: String, @Body globalDndRequest: GlobalDndRequest): ApiResponse<Unit>

    /**
     * The tenantId argument fills the X-User-Uuid header and userId fills the path, so swapping
     * the two string arguments still compiles but sends a different request; the reply is the
     * resulting settings list.
     */
    @PUT("/app/voip/user/{uuid}/global-settings") suspend fun updateGlobalVoipSettings(
        @Header("X-User-Uuid") tenantId: String,
        @Path("uuid") userId: String,
        @Body globalSettingsRequest: GlobalSettingsRequest,
    ): ApiResponse<List<SettingItem>>

    /**
     * The read side of updateGlobalVoipSettings, sending no user header.
     */
    @GET("/app/voip/user/{uuid}/global-settings") suspend fun getGlobalVoipSettings(@Path("uuid") userId: String): ApiResponse<List<SettingItem>>

    @GET("/app/objects") suspend fun getObjects(@Header("X-User-Uuid") userUuid: String): ApiResponse<ApiUserObjects>

    /**
     * Returns a single DeviceResponse for the user in the path.
     */
    @GET("/app/voip/user/{uuid}/registrations") suspend fun getVoipRegistrations(@Path("uuid") userUuid: String): ApiResponse<DeviceResponse>

    /**
     * Wrapped in Response so the caller can check the status of the code request before calling
     * confirmMultiUser.
     */
    @POST("/app/request") suspend fun createRequest(@Body request: MobileCodeRequest): Response<ApiResponse<Unit>>

    /**
     * The static X-Multi-User header is added to every call of this method, and the reply is a
     * list of DeviceInfo rather than a single one.
     */
    @POST("/app/confirm") @Headers("X-Multi-User: yes") suspend fun confirmMultiUser(@Body request: MobileCodeVerifyRequest): Response<ApiResponse<List<DeviceInfo>>>

    /**
     * Approval is a GET with no body: the code id in the path and the user header carry the whole
     * request, and only the status of the Response is meaningful.
     */
    @GET("/app/two-factor/code/{codeId}/approve") suspend fun approveTwoFactorCode(@Header("X-User-Uuid") userUuid: String, @Path("codeId") two_factor_code_uuid: String): Response<Unit>

    /**
     * Mirrors approveTwoFactorCode at the /reject path.
     */
    @GET("/app/two-factor/code/{codeId}/reject") suspend fun rejectTwoFactorCode(@Header("X-User-Uuid") userUuid: String, @Path("codeId") two_factor_code_uuid: String): Response<Unit>

    /**
     * Returns Response so a refused move is a status to check, not an exception.
     */
    @PUT("/app/voip/call/{callUuid}/move") suspend fun moveCall(@Path("callUuid") callUuid: String, @Body request: CallMoveRequest): Response<ApiResponse<Unit>>

    /**
     * Takes the same request body as updateActiveGalreNix below, which differs only by the /active
     * path suffix.
     */
    @PUT("/app/call-handling") suspend fun updateGalreNix(
        @Header("X-User-Uuid") userUuid: String,
        @Body request: UpdateGalreNixRequest,
    ): ApiResponse<Unit>

    @PUT("/app/call-handling/active") suspend fun updateActiveGalreNix(
        @Header("X-User-Uuid") userUuid: String,
        @Body request: UpdateGalreNixRequest,
    ): ApiResponse<Unit>

    // Shared File endpoints

    @POST("/app/user/{userId}/avatar") suspend fun uploadUserAvatar(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("userId") userUuid: String,
        @Body sharedFile: SharedFile,
    ): ApiResponse<SharedFile>

    /**
     * Like the upload above, the header is the caller and the path is the user whose avatar is
     * removed.
     */
    @DELETE("/app/user/{userId}/avatar") suspend fun deleteUserAvatar(@Header("X-User-Uuid") callerUuid: String, @Path("userId") userUuid: String): Response<Unit>

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's path: with a
     * base path of /x/ this hits /x/app/chat/..., while the "/app/..." paths hit /app/... at the
     * host root. The raw ResponseBody is returned for the caller to read.
     */
    @PUT("app/chat/channel/{channelId}/avatar") suspend fun updateChannelAvatar(@Header("X-User-Uuid") callerUuid: String, @Path("channelId") channelId: String, @Body sharedFile: ByteArray): Response<ResponseBody>

    @GET("app/chat/channel/{channelId}/avatar") suspend fun getChannelAvatar(@Header("X-User-Uuid") callerUuid: String, @Path("channelId") channelId: String): Response<ResponseBody>

    @DELETE("app/chat/channel/{channelId}/avatar") suspend fun deleteChannelAvatar(@Header("X-User-Uuid") callerUuid: String, @Path("channelId") channelId: String): Response<Unit>

    /**
     * Returns the updated ApiUser, so the caller gets the user's new state in the same round trip.
     */
    @PUT("/app/user/{userId}/caller-id") suspend fun updateUserCallerId(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("userId") userUuid: String,
        @Body callerId: CallerIdRequest,
    ): ApiResponse<ApiUser>

    @PUT("/app/user/{userId}/message-id") suspend fun requestMessageId(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("userId") userUuid: String,
        @Body messageIdRequest: MessageIdRequest,
    ): ApiResponse<ApiUser>

    /**
     * Unlike the neighbouring user updates, this sends no X-User-Uuid header.
     */
    @PUT("/app/user/{userId}/recording") suspend fun uploadUserRecording(
        @Path("userId") userUuid: String,
        @Body recordingRequest: RecordingRequest,
    ): ApiResponse<ApiUser>

    /**
     * The audio comes back wrapped in ApiSoundContent inside an ApiResponse, not as a raw
     * ResponseBody.
     */
    @GET("/app/sound/{soundId}/audio") suspend fun getSoundAudio(
        @Header("X-User-Uuid") userUuid: String,
        @Path("soundId") soundUuid: String,
    ): ApiResponse<ApiSoundContent>

    // ------------- Meet API's -------------

    @GET("/app/meet/rooms") suspend fun listMeetRooms(@Header("X-User-Uuid") callerUuid: String): ApiResponse<List<MeetingRoom?>>

    /**
     * Whatever string is passed as the first argument is sent as the X-User-Uuid header; the
     * result type allows null.
     */
    @GET("/app/meet/room/name/{roomId}") suspend fun getMeetRoomName(
        @Header("X-User-Uuid") mobileSettingsMeetRetrievalMethod: String,
        @Path("roomId") uuid: String,
    ): ApiResponse<AnonymousMeetingRoom?>

    @POST("/app/meet/room") suspend fun createMeetRoom(
        @Header("X-User-Uuid") callerUuid: String,
        @Body room: MeetingRoom,
    ): ApiResponse<MeetingRoom?>

    /**
     * The room id goes in both the path and, as part of MeetingRoom, the body; only the path value
     * selects the room on this request.
     */
    @PUT("/app/meet/room/{roomId}") suspend fun updateMeetRoom(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("roomId") uuid: String,
        @Body room: MeetingRoom,
    ): ApiResponse<MeetingRoom?>

    /**
     * Returns no data: success or failure shows only as a normal return or a thrown exception.
     */
    @POST("/app/meet/qr-code") suspend fun createMeetQrCode(@Body meetQrRequest: MeetQrRequest): ApiResponse<Unit>

    // ------------- Chat API's -------------

    @GET("/app/chat/latest") suspend fun listLatestChats(
        @Header("X-User-Uuid") userUuid: String,
        @Query("type") type: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): ApiResponse<List<Conversation>>

    /**
     * Unlike listLatestChats, type is non-null here and so is always sent in the query.
     */
    @GET("/app/chat/channels") suspend fun listChannels(@Header("X-User-Uuid") userUuid: String, @Query("type") type: String): ApiResponse<List<Room>>

    @GET("/app/chat/contacts") suspend fun listChatContacts(@Header("X-User-Uuid") userUuid: String): ApiResponse<List<Contact>>

    @POST("/app/chat/omni-channel") suspend fun createOmniChannelChat(
        @Header("X-User-Uuid") userUuid: String,
        @Body createOmniChannelContactRequest: CreateOmniChannelContactRequest,
    ): ApiResponse<OmniChannelContact>

    /**
     * The body carries only a name and description, and the reply is the updated Room.
     */
    @PUT("/app/chat/channel/{channelId}") suspend fun updateChatChannel(
        @Header("X-User-Uuid") fromUserUUID: String,
        @Path("channelId") channelUUID: String,
        @Body request: NameDescription,
    ): ApiResponse<Room>

    @POST("/app/chat/group") suspend fun createChatGroup(@Header("X-User-Uuid") userUuid: String, @Body group: GroupCreation): ApiResponse<Room>

    /**
     * The reply is the same ChatMessageRequest type that was sent.
     */
    @POST("/app/chat/friend") suspend fun createChatFriend(@Header("X-User-Uuid") userUuid: String, @Body friendRequest: ChatMessageRequest): ApiResponse<ChatMessageRequest>

    @GET("/app/chat/status") suspend fun getChatStatus(@Header("X-User-Uuid") userUuid: String): ApiResponse<ChatAvailability>

    @PUT("/app/chat/user/{userId}/mute") suspend fun muteUser(@Header("X-User-Uuid") userUuid: String, @Path("userId") userId: String): ApiResponse<Unit>

    @PUT("/app/chat/user/{userId}/unmute") suspend fun unmuteUser(@Header("X-User-Uuid") userUuid: String, @Path("userId") userId: String): ApiResponse<Unit>

    /**
     * Returns Response, so callers check the status; the channel id goes only in the path.
     */
    @DELETE("/app/chat/channel/{channelId}") suspend fun deleteChatChannel(
        @Header("X-User-Uuid") userUuid: String,
        @Path("channelId") id: String,
    ): Response<Unit>

    /**
     * Joining is a PUT with no body, sent by Retrofit with an empty request body; the reply is the
     * channel after joining.
     */
    @PUT("/app/chat/channel/{channelId}/join") suspend fun joinChatChannel(
        @Header("X-User-Uuid") userUuid: String,
        @Path("channelId") id: String,
    ): ApiResponse<Room>

    @PUT("/app/chat/channel/{channelId}/leave") suspend fun leaveChannel(
        @Header("X-User-Uuid") fromUserUUID: String,
        @Path("channelId") channelUUID: String,
    ): ApiResponse<Room>

    /**
     * Paired with unmuteChannel below; both send no body.
     */
    @PUT("/app/chat/channel/{channelId}/mute") suspend fun muteChannel(@Header("X-User-Uuid") userUuid: String, @Path("channelId") id: String): ApiResponse<Unit>

    @PUT("/app/chat/channel/{channelId}/unmute") suspend fun unmuteChannel(
        @Header("X-User-Uuid") userUuid: String,
        @Path("channelId") id: String,
    ): ApiResponse<Unit>

    /**
     * The same path as updateChannelMember below; only the HTTP verb decides between removing the
     * member and updating it.
     */
    @DELETE("/app/chat/channel/{channelId}/{userId}") suspend fun deleteChannelMember(
        @Header("X-User-Uuid") userUuid: String,
        @Path("channelId") id: String,
        @Path("userId") userUUID: String,
    ): Response<Unit>

    @PUT("/app/chat/channel/{channelId}/{userId}") suspend fun updateChannelMember(
        @Header("X-User-Uuid") fromUserUUID: String,
        @Path("channelId") channelUUID: String,
        @Path("userId") userUUID: String,
    ): ApiResponse<Room>

    // ----------- Chat Files API ----------------

    @POST("/app/chat/file") suspend fun uploadChatFile(
        @Header("X-User-Uuid") userUuid: String,
        @Body message: SendMessageRequest,
    ): Response<ApiResponse<Message2>>

    /**
     * The same upload as uploadChatFile, with the body returned directly: a failure throws.
     */
    @POST("/app/chat/file") suspend fun sendFileMessage(
        @Header("X-User-Uuid") userUuid: String,
        @Body message: SendMessageRequest,
    ): ApiResponse<Message2>

    @GET("/app/chat/file/{fileId}") suspend fun downloadChatFile(
        @Header("X-User-Uuid") userUuid: String,
        @Path("fileId") fileUuid: String,
        @Query("content") content: Boolean,
        @Query("thumbnail") thumbnail: Boolean,
    ): ResponseBody?

    @GET("/app/chat/file/{fileId}") suspend fun downloadFile(@Path("fileId") fileUuid: String): ResponseBody

    // ----------- Chat Messages API ----------------

    @GET("/app/chat/{chatType}/{chatId}/messages") suspend fun listChatMessages(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("chatType") chatType: String,
        @Path("chatId") chatId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filter_by_updated") filterByUpdated: Boolean? = null,
        @Query("start") start: String?,
        @Query("newest_first") newestFirst: String,
    ): ApiResponse<Channel>

    /**
     * Fetches one message by id, wrapped in ApiResponse.
     */
    @GET("/app/chat/message/{messageId}") suspend fun getChatMessage(@Header("X-User-Uuid") userUuid: String, @Path("messageId") messageUuid: String): ApiResponse<Message2>

    /**
     * Issues a DELETE on the message path and returns Response for a status check; deleteMessage
     * below targets the same endpoint.
     */
    @DELETE("/app/chat/message/{messageId}") suspend fun updateChatMessage(
        @Header("X-User-Uuid") userUuid: String,
        @Path("messageId") messageUuid: String,
    ): Response<Unit>

    /**
     * The same DELETE without the Response wrapper: a non-2xx status throws.
     */
    @DELETE("/app/chat/message/{messageId}") suspend fun deleteMessage(@Header("X-User-Uuid") userUuid: String, @Path("messageId") messageUuid: String)

    /**
     * The search term is sent as a query value, which Retrofit URL-encodes, so spaces and symbols
     * are safe to pass as they are.
     */
    @GET("/app/chat/message") suspend fun searchChatMessages(
        @Header("X-User-Uuid") userUuid: String,
        @Query("search") search: String,
    ): ApiResponse<List<Message2>>

    /**
     * until is required and marks how far the chat is read; the chat type and id come from the
     * path.
     */
    @PUT("/app/chat/{chatType}/{chatId}/messages/read") suspend fun markMessagesRead(
        @Header("X-User-Uuid") userUuid: String,
        @Path("chatType") chatType: String,
        @Path("chatId") chatId: String,
        @Query("until") until: String,
    ): ApiResponse<Unit>

    /**
     * A batch body lets several messages be marked in a single request.
     */
    @POST("/app/chat/message/delivered") suspend fun markMessagesDelivered(@Header("X-User-Uuid") fromUserUUID: String, @Body request: MessageBatch): ApiResponse<Unit>

    @POST("/app/chat/message/{messageId}/reaction") suspend fun addMessageReaction(
        @Header("X-User-Uuid") fromUserUUID: String,
        @Path("messageId") messageId: String,
        @Body request: Reaction,
    ): ApiResponse<Reaction>

    /**
     * The messageId placeholder is filled from the contactUUID parameter, and reactionId takes
     * either an id or an emoji; Retrofit percent-encodes an emoji as UTF-8 bytes in the path.
     */
    @DELETE("/app/chat/message/{messageId}/reaction/{reactionId}") suspend fun deleteMessageReaction(
        @Header("X-User-Uuid") fromUserUUID: String,
        @Path("messageId") contactUUID: String,
        @Path("reactionId") uuidOrEmoji: String,
    ): Response<Unit>

    // ----------- Mailbox API ----------------

    @GET("/app/mailbox/user/details") suspend fun getMailboxUserDetails(): ApiResponse<List<MailboxUserDetails>>

    /**
     * Mailbox calls send no X-User-Uuid header.
     */
    @GET("/app/mailbox/{uuid}/messages") suspend fun listMailboxMessages(@Path("uuid") uuid: String): ApiResponse<List<MailboxMessage>>

    /**
     * The parameters are listed in a different order from the path, but Retrofit binds by
     * placeholder name, so uuid still fills the last segment.
     */
    @DELETE("/app/mailbox/{mailboxUuid}/messages/{uuid}") suspend fun deleteMailboxMessage(@Path("uuid") uuid: String, @Path("mailboxUuid") mailboxUuid: String): Response<Unit>

    /**
     * The path uses /mailbox-message/ and the message uuid alone; no mailbox uuid is needed.
     */
    @GET("/app/mailbox-message/{uuid}/content") suspend fun getMailboxMessageContent(@Path("uuid") uuid: String): ApiResponse<MailboxMessageContent>

    /**
     * A POST with no body; the two path ids identify the message.
     */
    @POST("/app/mailbox/{mailboxUuid}/messages/{uuid}/seen") suspend fun markMailboxMessageSeen(@Path("mailboxUuid") mailboxUuid: String, @Path("uuid") uuid: String): Response<Unit>

    // ----------- Other user API ----------------

    @GET("/app/inter-tenant/tenants") suspend fun listInterTenantTenants(@Header("X-User-Uuid") userUuid: String): ApiResponse<List<DialPrefix>>

    /**
     * The tenant uuid here would come from the DialPrefix list returned by listInterTenantTenants.
     */
    @GET("/app/inter-tenant/{tenantUuid}/clients") suspend fun listInterTenantClients(
        @Header("X-User-Uuid") userUuid: String,
        @Path("tenantUuid") tenantUuid: String,
    ): ApiResponse<List<UserDto>>

    @GET("/app/invite") suspend fun listInvites(): ApiResponse<List<AccountInfo>>

    /**
     * Accepting returns DeviceInfo, the same type the login calls return.
     */
    @PUT("/app/invite/{inviteId}/accept") suspend fun acceptInvite(@Path("inviteId") inviteId: String): ApiResponse<DeviceInfo>

    @GET("/app/short-codes") suspend fun listShortCodes(@Header("X-User-Uuid") userUuid: String): ApiResponse<List<ShortCodeDto>>

    /**
     * Returns the phone books whose uuids are passed to the contact calls below.
     */
    @GET("/app/phone-books") suspend fun listPhoneBooks(@Header("X-User-Uuid") userUuid: String): ApiResponse<List<ApiPhoneBook>>

    /**
     * A null lastUpdated is left out of the query string. A value is sent as the plain number.
     */
    @GET("/app/phone-books/{phoneBookId}/contacts") suspend fun listPhoneBookContacts(
        @Header("X-User-Uuid") userUuid: String,
        @Path("phoneBookId") phoneBookUuid: String,
        @Query("page") pageIndex: Int,
        @Query("limit") batchSize: Int,
        @Query("updated_since") lastUpdated: Long?,
    ): Deferred<List<ApiContact>>

    /**
     * Returns Response, so a failed delete is a status to check.
     */
    @DELETE("/app/phone-books/{phoneBookUuid}/contacts/{contactUuid}") suspend fun deletePhoneBookContact(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("phoneBookUuid") phoneBookUuid: String,
        @Path("contactUuid") contactUuid: String,
    ): Response<Unit>

    /**
     * Uses the same AddContactRequest body as creation and returns the stored ApiContact.
     */
    @PUT("/app/phone-books/{phoneBookUuid}/contacts/{contactUuid}") suspend fun updatePhoneBookContact(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("phoneBookUuid") phoneBookUuid: String,
        @Path("contactUuid") contactUuid: String,
        @Body contact: AddContactRequest,
    ): ApiResponse<ApiContact>

    /**
     * The placeholder is phoneBookId rather than phoneBookUuid, and it sends a single
     * AddContactRequest body, returning one ApiContact.
     */
    @POST("/app/phone-books/{phoneBookId}/contacts") suspend fun createPhoneBookContacts(
        @Header("X-User-Uuid") callerUuid: String,
        @Path("phoneBookId") phoneBookId: String,
        @Body contacts: AddContactRequest,
    ): ApiResponse<ApiContact>
}
